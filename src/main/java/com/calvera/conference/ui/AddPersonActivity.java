/*
 * Adds a staff member to a conference by mobile number. onCreate reads the conference id from the
 * "conference_id" extra and binds the input field. Tapping the title's right button validates the
 * trimmed text and, if it is a valid mobile number, posts a create-manager command for the current
 * user and that conference. The page closes only when the server answers with non-null data; every
 * other outcome leaves it open with a toast.
 */
package com.calvera.conference.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.util.PhoneValidator;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.base.BaseMedicalWorkerActivity;
import com.calvera.conference.ConferenceUrls;
import com.calvera.conference.R;
import com.calvera.conference.model.command.CreateConferenceManagerCommand;
import com.calvera.conference.model.entity.ConferenceManager;
import com.calvera.conference.ui.adapter.PersonAdapter;
import com.calvera.conference.ui.bean.PersonItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加工作人员
 */
public class AddPersonActivity extends BaseMedicalWorkerActivity {

    private User currentUser;
    private PersonAdapter adapter;
    EditText inputView;
    private List<PersonItem> pendingItems = new ArrayList<>();
    private List<ConferenceManager> managers = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    /**
     * Read once in onCreate from the launching intent and sent with every add request, so the
     * caller must supply "conference_id".
     */
    private String conferenceId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person);
        setTitle("添加工作人员");
        showTitleBack();
        setTitleRight("确定添加");
        inputView = (EditText) findViewById(R.id.input);
        conferenceId = getIntent().getExtras().getString("conference_id");
        adapter = new PersonAdapter(this);
    }

    @Override
    protected void onTitleRightClicked() {
        // The empty check runs before the format check, so blank input gets its own prompt;
        // validity is computed first but only used when the text is non-empty.
        String s = inputView.getText().toString().trim();
        boolean isT = PhoneValidator.isValidMobile(s);
        if (s.equals("")) {
            toast("请输入号码！");
        } else {
            if (!isT) {
                toast("请输入正确的手机号！");
            } else {
                // The user is fetched at click time, so the operator id sent belongs to whoever is
                // signed in when the button is tapped.
                currentUser = getCurrentUser();
                String userId = currentUser.getId();
                CreateConferenceManagerCommand command = new CreateConferenceManagerCommand();
                command.setOperateUserId(userId);
                command.setConferenceId(conferenceId);
                command.setManagerUserMobile(inputView.getText().toString().trim());
                StringBuilder builder = new StringBuilder();
                builder.append("参数").append(JsonUtils.toJson(command));
                PostEngine.requestObject(ConferenceUrls.conferencePath + ConferenceUrls.managerCreatePath, command, new NetResponseListener() {
                    @Override
                    public void onSuccess(JSONResultO response) {
                        // A success callback with null data still counts as a failure: the toast
                        // says so and the page stays open for another try.
                        if (response.getData() == null) {
                            toast("添加失败！");
                        } else {
                            toast("添加成功！");
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(JSONResultO response) {
                        // Server-side failures show the response message unchanged.
                        toast(response.getMessage());
                    }
                });
            }
        }
    }
}
