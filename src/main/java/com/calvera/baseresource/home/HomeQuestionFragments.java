/*
 * Static bridge that gives the home screen its question fragments, a question list adapter, hot
 * question ids and a reply-permission check, each taken from a ProviderQuestionForHome
 * implementation requested from ProtocolUtils on every call. Every method catches any Exception
 * from that request or from the delegated call and returns a default instead: null for fragments,
 * adapters and ids, false for the permission. Callers must therefore handle null results, and
 * nothing is kept between calls.
 */
package com.calvera.baseresource.home;

import android.content.Context;

import com.calvera.baselibrary.base.BaseListAdapter;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baseresource.base.fragment.BaseDataFragment;
import com.calvera.baseresource.base.fragment.BaseLogicFragment;
import com.calvera.baseresource.caller.ProviderQuestionForHome;
import com.fendarel.ProtocolUtils;

public final class HomeQuestionFragments {

    /**
     * 最新问题、待回复问题、推荐问题 Fragment
     */
    public static BaseDataFragment getLatestFragment() {
        // Stays null if ProtocolUtils cannot create the implementation or the call throws; the
        // stack trace is printed and null is returned.
        BaseDataFragment fragment = null;
        try {
            ProviderQuestionForHome proxy = ProtocolUtils.getInstance().create(ProviderQuestionForHome.class);
            fragment = proxy.getLatestFragment();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }

    public static BaseLogicFragment getNoReplyFragment() {

        BaseLogicFragment fragment = null;
        try {
            ProviderQuestionForHome proxy = ProtocolUtils.getInstance().create(ProviderQuestionForHome.class);
            fragment = proxy.getNoReplyFragment();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }

    public static BaseLogicFragment getRecommendFragment() {

        BaseLogicFragment fragment = null;
        try {
            ProviderQuestionForHome proxy = ProtocolUtils.getInstance().create(ProviderQuestionForHome.class);
            fragment = proxy.getRecommendFragment();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }

    public static BaseListAdapter createQuestionAdapter(Context context) {
        BaseListAdapter adapter = null;
        try {
            ProviderQuestionForHome proxy = ProtocolUtils.getInstance().create(ProviderQuestionForHome.class);
            adapter = proxy.getQuestionAdapter(context);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return adapter;
    }

    /**
     * Passes the adapter and position through unchanged, so any range check on position is up to
     * the implementation; an exception yields null.
     */
    public static String getHotQuestionId(BaseListAdapter adapter, int position) {
        String questionId = null;
        try {
            ProviderQuestionForHome proxy = ProtocolUtils.getInstance().create(ProviderQuestionForHome.class);
            questionId = proxy.getHotQuestionId(adapter, position);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return questionId;
    }

    public static boolean hasReplyQuestionPermission(User user) {
        // Unlike the other methods, a failure here prints nothing, and the default false means the
        // user is treated as lacking reply permission whenever the lookup fails.
        boolean hasReplyQuestionPermission = false;
        try {
            ProviderQuestionForHome proxy = ProtocolUtils.getInstance().create(ProviderQuestionForHome.class);
            hasReplyQuestionPermission = proxy.hasReplyQuestionPermission(user);

        } catch (Exception e) {
        }

        return hasReplyQuestionPermission;
    }
}
