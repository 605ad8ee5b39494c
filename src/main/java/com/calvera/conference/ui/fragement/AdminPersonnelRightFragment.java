/*
 * Lists the conference's managers, each row showing a name and a mobile number, and places a
 * button above the list that opens AddPersonActivity. The layout and the reload on every onResume
 * come from the base class, so a person added on the opened screen appears when the user comes
 * back.
 */
package com.calvera.conference.ui.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.conference.ConferenceUrls;
import com.calvera.conference.model.entity.ConferenceManager;
import com.calvera.conference.model.qo.ConferenceManagerQO;
import com.calvera.conference.model.qo.ConferenceQO;
import com.calvera.conference.ui.AddPersonActivity;

/**
 * 会议人员：工作人员列表，可添加工作人员
 */
public class AdminPersonnelRightFragment extends ConferenceRecordFragment<ConferenceManager> {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call must come first, because it creates content, which the button is inserted
        // into.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Button add = new Button(getContext());
        add.setText("添加工作人员");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies all of the fragment's arguments into the intent extras, so
                // AddPersonActivity receives the same conference_id this list was given.
                startActivity(new Intent(getContext(), AddPersonActivity.class).putExtras(getArguments()));
            }
        });
        // Index 0 places the button before the list in the vertical layout.
        content.addView(add, 0);
        return view;
    }

    @Override
    protected String getPath() {
        return ConferenceUrls.managerQueryPath;
    }

    @Override
    protected BaseQO createQuery(ConferenceQO conferenceQO) {
        ConferenceManagerQO qo = new ConferenceManagerQO();
        qo.setConferenceQO(conferenceQO);
        return qo;
    }

    @Override
    protected Class<ConferenceManager> getRowClass() {
        return ConferenceManager.class;
    }

    @Override
    protected void bindRow(ConferenceManager item, TextView title, TextView subtitle) {
        title.setText(item.getName());
        // The mobile number fills the subtitle, under the name.
        subtitle.setText(item.getMobile());
    }
}
