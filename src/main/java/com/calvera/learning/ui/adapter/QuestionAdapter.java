/*
 * Lists a lesson video's questions in two-line rows. The first line is the position counted from
 * 1, then 、, then the title with HTML markup removed and surrounding whitespace trimmed. The
 * second line is the time the question appears, as mm:ss, followed by whether it was answered
 * right, wrong or not at all.
 */
package com.calvera.learning.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.baselibrary.base.BaseListAdapter;
import com.calvera.baselibrary.model.knowledge.dto.KBQuestionDTO;

import java.util.List;

/**
 * 视频中的题目：题目、出现时间与作答结果
 */
public class QuestionAdapter extends BaseListAdapter<KBQuestionDTO> {

    public QuestionAdapter(Context context) {
        super(context);
    }

    public void setData(List<KBQuestionDTO> questions) {
        setItems(questions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is available to reuse, so a simple_list_item_2 row is
        // inflated; otherwise the old row is refilled.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        KBQuestionDTO question = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((position + 1) + "、" + Html.fromHtml(question.getTitle()).toString().trim());
        // The play time is cast to int and treated as seconds. For example, 125 shows as 02:05,
        // and 3600 shows as 60:00 because minutes are not folded into hours.
        int second = (int) question.getPlayTime();
        // Only the exact strings "right" and "wrong" map to a result; null or any other value
        // shows 未作答.
        String status = TextUtils.equals("right", question.getAnswerStatus()) ? "回答正确"
                : TextUtils.equals("wrong", question.getAnswerStatus()) ? "回答错误" : "未作答";
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(String.format("%02d:%02d  %s", second / 60, second % 60, status));
        return convertView;
    }
}
