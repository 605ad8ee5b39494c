/*
 * Lets a manager edit a conference's sign-in windows. onCreate rebuilds the Conference from the
 * JSON in the "conferenceStr" extra and loads its existing windows into the adapter. The start and
 * end are each picked with a date dialog followed by a time dialog. Adding a window parses both
 * labels back into dates and appends the pair to the adapter, and delete taps remove rows. Submit
 * posts the adapter's whole list for the conference and closes the page once the server accepts
 * it.
 */
package com.calvera.conference.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.baseresource.view.recyclerview.IRecyclerView;
import com.calvera.conference.ConferenceUrls;
import com.calvera.conference.R;
import com.calvera.conference.model.command.ModifyConferenceSignInDateCommand;
import com.calvera.conference.model.entity.Conference;
import com.calvera.conference.ui.adapter.ManagerSignTimeAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 会议签到时间维护类
 */
public class ManagerSignTimeActivity extends BaseActivity {

    TextView startTimeView;
    TextView endTimeView;
    private TextView addSignTimeView;
    private Button submitButton;

    private IRecyclerView signTimeList;

    ManagerSignTimeAdapter signTimeAdapter;

    //数据属性
    Conference conference;

    /**
     * Each inner list is one window, stored as start then end, the same two-entry shape that the
     * add button builds.
     */
    private List<List<Date>> signInDates;
    List<Date> pendingDates;

    /**
     * Must match the text the pickers write: "%d-%02d-%02d " plus "%02d:%02d" gives
     * year-month-day, a space, then a 24-hour hour and minute, which this pattern parses back.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    // 先选日期再选时间，结果写入给定的控件
    private void showDateTimePicker(final TextView view) {
        // Shared by both callbacks: the date part is appended first and the time part after it, so
        // the label is set only once the time is chosen. A cancelled time dialog leaves the label
        // unchanged.
        final StringBuffer buffer = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        final TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                buffer.append(String.format("%02d:%02d", hourOfDay, minuteOfHour));
                view.setText(buffer.toString());
            }
        }, hour, minute, true) {
            @Override
            protected void onStop() {
            }
        };
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int dayOfMonth) {
                // The picker's month is 0-based, hence the +1: a selected month of 2 is written as
                // "03".
                buffer.append(String.format("%d-%02d-%02d ", selectedYear, selectedMonth + 1, dayOfMonth));
                timePickerDialog.show();
            }
        }, year, month, day) {
            @Override
            protected void onStop() {
            }
        }.show();
    }

    /**
     * Only checks that both labels are non-empty; the first missing one gets its own prompt, with
     * start checked before end.
     */
    private boolean checkSignTime() {
        boolean valid = false;
        if (TextUtils.isEmpty(startTimeView.getText().toString())) {
            toast("请添加签到开始时间");
        } else if (TextUtils.isEmpty(endTimeView.getText().toString())) {
            toast("请添加签到结束时间");
        } else {
            valid = true;
        }
        return valid;
    }

    private void submitSignTime() {
        ModifyConferenceSignInDateCommand command = new ModifyConferenceSignInDateCommand();
        command.setConferenceId(conference.getId());
        // Sends the adapter's live list, so it holds the loaded windows plus any added rows and
        // minus any deleted ones.
        command.setSignInDates(signTimeAdapter.dataList);
        showProgressDialog();
        PostEngine.requestObject(ConferenceUrls.conferencePath + ConferenceUrls.signInDateModifyPath, command,
                new NetResponseListener() {
                    @Override
                    public void onSuccess(JSONResultO response) {
                        dismissProgressDialog();
                        finish();
                    }

                    @Override
                    public void onFailed(JSONResultO response) {
                        // A failed request only hides the progress dialog; the page stays open
                        // with the edits intact.
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_sign_time);

        startTimeView = findViewById(R.id.tv_sign_start_time);
        endTimeView = findViewById(R.id.tv_sign_end_time);
        addSignTimeView = findViewById(R.id.tv_add_sign_time);
        submitButton = findViewById(R.id.btn_sign_time_submit);
        signTimeList = findViewById(R.id.rv_sign_time);
        showTitleBack();

        String conferenceStr = this.getIntent().getStringExtra("conferenceStr");

        conference = JsonUtils.fromJson(conferenceStr, Conference.class);

        // getApplyInfo must be non-null in the parsed conference, since its windows are read
        // straight away.
        signInDates = conference.getApplyInfo().getSignInDates();

        signTimeAdapter = new ManagerSignTimeAdapter(this);

        signTimeList.setLayoutManager(new LinearLayoutManager(ManagerSignTimeActivity.this));

        signTimeList.setEnableLoadMore(false);
        signTimeList.setEnableRefresh(false);

        signTimeList.setAdapter(signTimeAdapter);

        signTimeAdapter.setDataList(signInDates);


        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimePicker(startTimeView);
            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimePicker(endTimeView);
            }
        });

        addSignTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkSignTime()) {
                    return;
                }
                try {
                    // A new list is made per click, so each row the adapter adds owns its own pair
                    // and later clicks cannot change it.
                    pendingDates = new ArrayList<>();
                    pendingDates.add(dateFormat.parse(startTimeView.getText().toString()));
                    pendingDates.add(dateFormat.parse(endTimeView.getText().toString()));
                } catch (ParseException e) {
                    // If either label fails to parse, the click is dropped and nothing is added.
                    return;
                }
                signTimeAdapter.addSignTimeData(pendingDates);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSignTime();
            }
        });

        signTimeAdapter.setTimeOnDeleteListener(new ManagerSignTimeAdapter.TimeOnDeleteListener() {
            @Override
            public void onDeleteClicked(View view, int position) {
                // Removal goes straight to the adapter by position; the change reaches the server
                // only on submit.
                signTimeAdapter.remove(position);
            }
        });
    }
}
