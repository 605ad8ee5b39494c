/*
 * Hosts three tabs for one conference's staff view: sign-in records, conference staff and
 * attendees. onCreate binds the three tab labels, reads "conference_id" from the intent, resolves
 * the selected and normal text colours, then opens tab 0. Each click maps a tab id to an index for
 * showTab, which swaps the matching fragment into content_frame and restyles all three labels in
 * one pass. The title's right button opens the sign-time maintenance page.
 */
package com.calvera.conference.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvera.baseresource.base.BaseMedicalWorkerActivity;
import com.calvera.conference.R;
import com.calvera.conference.ui.fragement.AdminPersonnelLeftFragment;
import com.calvera.conference.ui.fragement.AdminPersonnelRightFragment;
import com.calvera.conference.ui.fragement.SignResultFragment;

/**
 * 会议管理人员
 */
public class AdminPersonnelActivity extends BaseMedicalWorkerActivity implements View.OnClickListener {

    private TextView recordTab;
    private TextView personnelTab;
    private TextView conferenceGuysTab;

    private FragmentManager fragmentManager;
    private AdminPersonnelLeftFragment leftFragment;
    private SignResultFragment signResultFragment;
    private AdminPersonnelRightFragment rightFragment;

    private FrameLayout contentFrame;

    /**
     * Resolved once in onCreate before the first showTab call, which reads them; moving showTab(0)
     * above those lines would set both text colours to 0.
     */
    private int selectedColor;
    private int normalColor;

    private String conferenceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_personnel);
        setTitle("管理人员");
        showTitleBack();

        contentFrame = findViewById(R.id.content_frame);
        recordTab = findViewById(R.id.record);
        personnelTab = findViewById(R.id.personnel);
        conferenceGuysTab = findViewById(R.id.conferenceGuys);

        recordTab.setOnClickListener(this);
        personnelTab.setOnClickListener(this);
        conferenceGuysTab.setOnClickListener(this);
        conferenceId = getIntent().getExtras().getString("conference_id");

        setTitle("管理人员");
        selectedColor = ContextCompat.getColor(this, R.color.text_global_title);
        normalColor = ContextCompat.getColor(this, R.color.text_global_content);
        fragmentManager = getSupportFragmentManager();
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int clickedId = v.getId();

        // Indices 0, 1 and 2 line up with the cases in showTab; any other id falls through and
        // does nothing here.
        if (clickedId == R.id.record) {
            showTab(0);
        } else if (clickedId == R.id.personnel) {
            showTab(1);
        } else if (clickedId == R.id.conferenceGuys) {
            showTab(2);
        }
    }

    /**
     * Each fragment is built on its first selection with the conference id as its argument and
     * then cached in its field, so switching back reuses the same instance instead of rebuilding
     * it. Every case sets all three labels, so no earlier style lingers: the chosen label gets
     * selectedColor and the drawable ending in 1, and the others get normalColor and the drawable
     * ending in 2. An index outside 0..2 commits an empty transaction.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                // 签到记录
                if (leftFragment == null) {
                    leftFragment = new AdminPersonnelLeftFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("conference_id", conferenceId);
                    leftFragment.setArguments(bundle);
                    // replace removes whatever fragment is in content_frame, so only one tab's
                    // fragment is attached at a time.
                    transaction.replace(R.id.content_frame, leftFragment);
                } else {
                    transaction.replace(R.id.content_frame, leftFragment);
                }

                recordTab.setTextColor(selectedColor);
                personnelTab.setTextColor(normalColor);
                conferenceGuysTab.setTextColor(normalColor);

                recordTab.setBackgroundResource(R.drawable.shape_textview_left1);
                personnelTab.setBackgroundResource(R.drawable.shape_textview_mid2);
                conferenceGuysTab.setBackgroundResource(R.drawable.shape_textview_right2);
                break;
            case 1:
                // 会议人员
                if (rightFragment == null) {
                    rightFragment = new AdminPersonnelRightFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("conference_id", conferenceId);
                    rightFragment.setArguments(bundle);
                    transaction.replace(R.id.content_frame, rightFragment);
                } else {
                    transaction.replace(R.id.content_frame, rightFragment);
                }

                recordTab.setTextColor(normalColor);
                personnelTab.setTextColor(selectedColor);
                conferenceGuysTab.setTextColor(normalColor);

                recordTab.setBackgroundResource(R.drawable.shape_textview_left2);
                personnelTab.setBackgroundResource(R.drawable.shape_textview_mid1);
                conferenceGuysTab.setBackgroundResource(R.drawable.shape_textview_right2);
                break;
            case 2:
                // 与会人员
                if (signResultFragment == null) {
                    signResultFragment = new SignResultFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("conference_id", conferenceId);
                    signResultFragment.setArguments(bundle);
                    transaction.replace(R.id.content_frame, signResultFragment);
                } else {
                    transaction.replace(R.id.content_frame, signResultFragment);
                }
                recordTab.setTextColor(normalColor);
                personnelTab.setTextColor(normalColor);
                conferenceGuysTab.setTextColor(selectedColor);

                recordTab.setBackgroundResource(R.drawable.shape_textview_left2);
                personnelTab.setBackgroundResource(R.drawable.shape_textview_mid2);
                conferenceGuysTab.setBackgroundResource(R.drawable.shape_textview_right1);
                break;
            default:
                break;
        }
        // Commit is queued rather than run immediately, so the fragment swap lands after this
        // method returns.
        transaction.commit();
    }

    @Override
    protected void onTitleRightClicked() {
        super.onTitleRightClicked();
        // Opens the sign-time maintenance page on top of this one, which stays in the back stack.
        startActivity(new Intent(this,ManagerSignTimeActivity.class));
    }
}
