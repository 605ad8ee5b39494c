/*
 * Renders question options as rows showing the key, a dot and the content, and shades the row
 * whose key equals selectedKey. AnswerPopup sets selectedKey and calls notifyDataSetChanged to
 * move the highlight. clear resets the selection and the items together before the next question.
 */
package com.calvera.learning.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.baselibrary.base.BaseListAdapter;
import com.calvera.baselibrary.model.knowledge.dto.KBOptionDTO;

import java.util.List;

/**
 * 题目选项：选中的一项加底色
 */
public class OptionAdapter extends BaseListAdapter<KBOptionDTO> {

    public String selectedKey;
    public String standardAnswer;
    public String judgeAnswer;

    public OptionAdapter(Context context) {
        super(context);
    }

    public void setData(List<KBOptionDTO> options) {
        setItems(options);
    }

    public void clear() {
        selectedKey = null;
        clearItems();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        KBOptionDTO option = getItem(position);
        // The root of simple_list_item_1 is a TextView, so the row view is cast directly.
        TextView text = (TextView) convertView;
        text.setText(option.getOptionKey() + ". " + option.getContent());
        text.setTextColor(Color.BLACK);
        // The background is set on every bind so a recycled row never keeps another option's
        // shading. TextUtils.equals lets a null selectedKey match no non-null key.
        text.setBackgroundColor(TextUtils.equals(selectedKey, option.getOptionKey()) ? 0xFFBBDEFB : Color.WHITE);
        return convertView;
    }
}
