package com.calvera.conference.ui;

/**
 * 报名信息（extra "conference_data" 等，见 CommonSignInfoActivity）
 */
public class SignupInformationActivity extends CommonSignInfoActivity {
}
