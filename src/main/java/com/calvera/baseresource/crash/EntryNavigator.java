/*
 * Routes a home-screen entry, given either as a MainEntry or as a bare key string, to a screen
 * through RouterUtils. navigateToEntry rejects null or incomplete entries and navigation-bar
 * entries with a short toast. It then serializes the entry into the "entry_data" intent extra and
 * delegates to navigate, while navigateByKey delegates with an empty intent. navigate maps each
 * known key to a route and returns what the router reports, so an unknown key yields false. Only
 * navigateToEntry turns a false result into the long "update to the latest version" toast.
 */
package com.calvera.baseresource.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvera.baselibrary.util.PermissionUtils;
import com.calvera.baselibrary.util.ToastUtils;
import com.calvera.baselibrary.utils.badge.BadgeException;
import com.calvera.baselibrary.utils.badge.BadgeUtil;
import com.calvera.baselibrary.utils.serialize.SerializeUtil;
import com.calvera.baselibrary.model.entry.MainEntry;
import com.calvera.baseresource.RouteConstants;
import com.fendarel.RouterUtils;
import com.umeng.socialize.utils.Log;

/**
 * 入口导航工具类
 *
 */
public final class EntryNavigator {

    /**
     * 根据入口数据跳转
     *
     * @return 跳转结果 true跳转成功并拿到了正确的入口数据,然后进行了跳转操作,false未拿到正确的入口数据
     */
    public static boolean navigateToEntry(Context context, MainEntry entryData) {
        // Each early return below leaves this false, but those cases show their own short toast
        // instead of the update prompt.
        boolean navigateResult = false;
        if (entryData == null) {
            ToastUtils.showShort(context, "入口数据为null值,无法跳转");
            return navigateResult;
        }
        // Both keys are required: the position key for the navigation-bar check below and the
        // entry key for the route lookup.
        if (entryData.getDefaultPositionKey() == null || entryData.getKey() == null) {
            ToastUtils.showShort(context, "入口数据为不全,无法跳转");
            return navigateResult;
        }
        // Entries positioned in the navigation bar are refused here and never reach navigate.
        if (TextUtils.equals(entryData.getDefaultPositionKey(), "navi_bar")) {
            ToastUtils.showShort(context, "无法执行导航栏入口的跳转");
            return navigateResult;
        }
        Intent intent = new Intent();
        // The whole entry travels to the target screen as serialized data under "entry_data", so
        // that screen can read the entry's fields.
        intent.putExtra("entry_data", SerializeUtil.serialize(entryData));
        navigateResult = navigate(context, entryData.getKey(), intent);
        // A false result here covers unknown keys, "online_store" and router failures; all of them
        // get the same long update prompt.
        if (!navigateResult) {
            ToastUtils.showLong(context, "请更新到最新版本,以便正常使用新功能!");
        }
        return navigateResult;
    }

    /**
     * 根据入口key跳转
     *
     * @param entryKey 入口key值
     * @return 跳转结果
     */
    public static boolean navigateByKey(Context context, String entryKey) {
        // Unlike navigateToEntry, no entry data is attached, only navigate's own null check
        // applies, and a false result shows no toast.
        Intent intent = new Intent();
        return navigate(context, entryKey, intent);
    }

    /**
     * 入口跳转请在这里添加
     *
     * @param entryKey 入口key值
     * @param intent   跳转intent
     * @return 跳转结果 true跳转成功了, false未成功跳转
     */
    private static boolean navigate(Context context, String entryKey, Intent intent) {
        // Stays false for the default branch and for any case that sets nothing.
        boolean navigateResult = false;
        if (entryKey == null) {
            ToastUtils.showShort(context, "入口key值为null，无法跳转");
            return navigateResult;
        }
        // Logs every non-null key before matching, so keys that reach the default branch still
        // appear in the log.
        Log.i("EntryUtils", "entry key==" + entryKey);
        // A switch on a String compares with equals, so keys are case-sensitive and must match
        // exactly.
        switch (entryKey) {
            case "my_conference": //我的会议
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MY_CONFERENCE, intent);
                break;
            case "conference": //会务
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.CONFERENCE, intent);
                break;
            // This key and medical_worker_conference open the same route. The same sharing of one
            // route by several keys recurs below for the group, score, credit, setting, collection
            // and role-prefixed personal-data keys.
            case "doctor_conference":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MEDICAL_WORKER_CONFERENCE, intent);
                break;
            case "medical_worker_conference":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MEDICAL_WORKER_CONFERENCE, intent);
                break;
            case "school": //在线学校
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.SCHOOL, intent);
                break;
            case "doctor_school":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.DOCTOR_SCHOOL, intent);
                break;
            case "group":
                //群组
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.GROUP, intent);
                break;
            case "medical_worker_group":
                //医务工作者群组
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.GROUP, intent);
                break;
            case "activity":
                //活动
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.ACTIVITY, intent);
                break;
            case "certificate_web":
                //证书查询系统
                navigateResult = RouterUtils.getInstance().openUri("http://zscx.osta.org.cn/", intent);
                break;
            case "to_be_medical_worker":
                //成为医务者
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.TO_BE_MEDICAL_WORKER, intent);
                break;
            case "medical_appraisal":
                //医疗考评
                if (TextUtils.equals(context.getPackageName(), "com.calvera.xinxiang")) {
                    navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MEDICAL_APPRAISAL_XINXIANG, intent);
                } else {
                    navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MEDICAL_APPRAISAL, intent);
                }
                break;
            case "recovery":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.RECOVERY, intent);
                break;
            case "knowledge":
                //知识库
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.KNOWLEDGE, intent);
                break;
            // No route is opened, so this key returns false and, through navigateToEntry, triggers
            // the update prompt.
            case "online_store":
                //在线商城
                break;
            case "hospital":
                //医院
                if (TextUtils.equals(context.getPackageName(), "com.calvera.xinxiang")) {
                    //携带跳转后续页面
                    intent.putExtra(RouteConstants.HOSPITAL_LIST, RouteConstants.HOSPITAL_LIST_NEXT);
                    intent.putExtra(RouteConstants.CITY_SELECT, RouteConstants.HOSPITAL_LIST);
                    intent.putExtra("action_type", "select_city");
                    // The extras above are each keyed by a route and hold the next one:
                    // CITY_SELECT leads to HOSPITAL_LIST, which leads to HOSPITAL_LIST_NEXT. The
                    // city picker opens first, with action_type set to select_city.
                    navigateResult = RouterUtils.getInstance().openUri(RouteConstants.CITY_SELECT, intent);
                } else {
                    // Starts true so that a failed check, such as a non-Activity context making
                    // the cast throw, still lets the hospital route open.
                    boolean locationPermissionIsGranted = true;
                    try {
                        locationPermissionIsGranted = PermissionUtils.checkLocationPermission((Activity) context);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                    // When permission is missing, the result is reported as true, so
                    // navigateToEntry shows only the permission toast and not the update prompt.
                    if (locationPermissionIsGranted) {
                        navigateResult = RouterUtils.getInstance().openUri(RouteConstants.HOSPITAL, intent);
                    } else {
                        ToastUtils.showShort(context, "请授权定位权限");
                        navigateResult = true;
                    }
                }
                break;
            case "my_question":
                //我的问答
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MY_QUESTION, intent);
                break;
            case "doctor_question":
                //医生问答
                try {
                    // Clears the app badge count before opening doctor questions; a badge failure
                    // is printed and does not stop the navigation.
                    BadgeUtil.setCount(context, 0);
                } catch (BadgeException e) {
                    e.printStackTrace();
                }
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.DOCTOR_QUESTION, intent);
                break;
            case "question":
                //问答
                navigateResult = RouterUtils.getInstance().openUriForResult((Activity) context, RouteConstants.QUESTION, 2016);
                break;
            case "doctor":
                //医生
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.DOCTOR, intent);
                break;
            case "article":
                //文章
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.ARTICLE, intent);
                break;
            case "news":
                //新闻
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.NEWS, intent);
                break;
            case "magazine":
                //期刊
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MAGAZINE, intent);
                break;
            case "learning":
                //学习
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.LEARNING, intent);
                break;
            case "rank":
                //排行榜
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.RANK, intent);
                break;
            case "my_lesson_market":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MY_LESSON_MARKET, intent);
                break;
            case "my_lesson_recovery":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MY_LESSON_RECOVERY, intent);
                break;
            case "doctor_score":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.SCORE, intent);
                break;
            case "medical_worker_score":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.SCORE, intent);
                break;
            case "membership":
                //学会组织
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MEMBERSHIP, intent);
                break;
            case "membership_ningxia":
                //学会组织
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MEMBERSHIP_NINGXIA, intent);
                break;
            case "to_be_member":
                //成为会员
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.TO_BE_MEMBER, intent);
                break;
            case "member_branch":
                //分站页面
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MEMBER_BRANCH, intent);
                break;
            case "nurse":
                //护士园地
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.NURSE, intent);
                break;
            case "my_post":
                //我的帖子
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MY_POST, intent);
                break;
            case "doctor_credit":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.CREDIT, intent);
                break;
            case "medical_worker_credit":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.CREDIT, intent);
                break;
            case "certificate":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.CERTIFICATE, intent);
                break;
            case "my_account_pay":
                //我的账户
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MY_ACCOUNT_PAY, intent);
                break;
            case "online_offline_exam":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.ONLINE_OFFLINE_EXAM, intent);
                break;
            case "offline_exam":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.OFFLINE_EXAM, intent);
                break;
            case "practice":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.PRACTICE, intent);
                break;
            case "setting":
                //设置
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.SETTING, intent);
                break;
            case "my_presenter":
                //我的介绍人
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MY_PRESENTER, intent);
                break;
            case "my_collection":
                //我的收藏
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.COLLECTION, intent);
                break;
            case "personal_data":
                //个人资料
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.PERSONAL_DATA, intent);
                break;
            case "doctor_personal_data":
                //医生个人资料
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MEDICAL_WORKER_PERSONAL_DATA, intent);
                break;
            case "medical_worker_personal_data":
                //个人资料
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.MEDICAL_WORKER_PERSONAL_DATA, intent);
                break;
            case "doctor_setting":
                // The plain setting key and both role-prefixed setting keys all end on the same
                // SETTING route; the three collection keys likewise share COLLECTION.
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.SETTING, intent);
                break;
            case "medical_worker_setting":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.SETTING, intent);
                break;
            case "doctor_collection":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.COLLECTION, intent);
                break;
            case "medical_worker_collection":
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.COLLECTION, intent);
                break;
            case "skill_training":
                //技能培训
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.SKILL_TRAINING, intent);
                break;
            case "conference_learning":
                //会议课件
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.CONFERENCE_LEARNING, intent);
                break;
            case "vote":
                //投票
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.VOTE, intent);
                break;
            case "policy_and_regulation":
                //政策法规
                navigateResult = RouterUtils.getInstance().openUri(RouteConstants.POLICY_AND_REGULATION, intent);
                break;
            // Unknown keys fall through with false; callers of navigateByKey get that false with
            // no toast.
            default:
                break;
        }
        // Holds whatever openUri or openUriForResult returned, except in the hospital case without
        // location permission, which forces true.
        return navigateResult;
    }

}
