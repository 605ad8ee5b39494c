/*
 * Full-width popup built in code that shows a question title, its options and a confirm button.
 * Tapping an option records it and highlights it through OptionAdapter.selectedKey. Confirm marks
 * the popup confirmed, closes it, and reports the chosen option, which is null if none was tapped.
 * Any other close reports null from the dismiss listener, and every close resets the host window's
 * alpha to 1. Nothing here fills titleView, question or the options, so the caller does that
 * before showing the popup.
 */
package com.calvera.learning.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvera.baselibrary.model.knowledge.dto.KBOptionDTO;
import com.calvera.baselibrary.model.knowledge.dto.KBQuestionDTO;
import com.calvera.baselibrary.utils.WindowUtils;

/**
 * 视频中弹出的题目：选一项后确定；不确定就关闭视为放弃作答
 */
public class AnswerPopup extends PopupWindow {

    public interface AnswerSelectListener {
        /**
         * The chosen option on confirm; null when the popup closes without one.
         */
        void onOptionSelected(KBOptionDTO option);
    }

    public final View anchorView;
    public final Activity root;
    public KBQuestionDTO question;
    public final TextView titleView;
    public final TextView confirmButton;
    public KBOptionDTO selectedOption;
    public final OptionAdapter optionAdapter;
    /**
     * Set on confirm, so the dismiss listener does not report a second, null answer.
     */
    private boolean confirmed;

    public AnswerPopup(Activity activity, final AnswerSelectListener listener) {
        super(activity);
        root = activity;
        anchorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Converts 16dp to pixels; at density 2.0 this gives 32.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding);
        titleView = new TextView(activity);
        titleView.setTextColor(Color.BLACK);
        content.addView(titleView);

        ListView optionList = new ListView(activity);
        optionAdapter = new OptionAdapter(activity);
        optionList.setAdapter(optionAdapter);
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This only records the choice; nothing is reported until confirm is tapped.
                selectedOption = optionAdapter.getItem(position);
                optionAdapter.selectedKey = selectedOption.getOptionKey();
                // Redraws the rows so the highlight moves to the newly chosen key.
                optionAdapter.notifyDataSetChanged();
            }
        });
        content.addView(optionList);

        confirmButton = new TextView(activity);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(padding, padding, padding, padding);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setBackgroundColor(0xFF1E88E5);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss(), because dismissing runs the dismiss listener, which would
                // otherwise report null ahead of the real answer.
                confirmed = true;
                dismiss();
                // Called after the popup has closed and the window alpha has been restored.
                listener.onOptionSelected(selectedOption);
            }
        });
        content.addView(confirmButton);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so that outside touches and the back key close it; that close goes through the
        // dismiss listener as a skipped answer.
        setFocusable(true);
        // A background drawable is set so outside touches can dismiss the popup on older platform
        // versions; being transparent, it leaves the white content as the only visible surface.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every close, whether confirmed or not, resetting the host window to full
                // opacity.
                WindowUtils.setWindowAlpha(1f, root);
                if (!confirmed) {
                    listener.onOptionSelected(null);
                }
            }
        });
    }
}
