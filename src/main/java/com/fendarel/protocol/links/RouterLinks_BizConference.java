package com.fendarel.protocol.links;

public class RouterLinks_BizConference {

    public static String MyConferenceActivity = "calvera://hunan-yfyxh/conference/account/doctor|@|com.calvera.conference.ui.MyConferenceActivity";
    public static String ConferenceMainActivity = "calvera://hunan-yfyxh/conference/main|@|com.calvera.conference.ui.ConferenceMainActivity";
    public static String ConferenceManagerActivity = "calvera://hunan-yfyxh/conference/account/manager|@|com.calvera.conference.ui.ConferenceManagerActivity";
    public static String ConferenceDetailActivity = "calvera://hunan-yfyxh/conference/detail|@|com.calvera.conference.ui.ConferenceDetailActivity";
    /**
     * The path extends conference/main with a further segment and still resolves to its own
     * activity class.
     */
    public static String ConferenceLearningMainActivity = "calvera://hunan-yfyxh/conference/main/conference_learning|@|com.calvera.conference.ui.ConferenceLearningMainActivity";

}
