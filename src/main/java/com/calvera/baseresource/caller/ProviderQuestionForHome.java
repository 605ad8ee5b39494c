/*
 * Declares what the question module supplies to the home screen: three list fragments, a question
 * adapter, lookups and updates done on an adapter the caller passes in, a reply-permission check
 * for a user, and loading of hot-question pages. The home screen sees only these base types, not
 * the module's own classes.
 */
package com.calvera.baseresource.caller;

import android.content.Context;

import com.calvera.baselibrary.base.BaseListAdapter;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baseresource.base.fragment.BaseDataFragment;
import com.calvera.baseresource.base.fragment.BaseLogicFragment;

/**
 * 问答模块提供给首页的页面与数据
 */
public interface ProviderQuestionForHome {

    BaseDataFragment getLatestFragment();

    BaseLogicFragment getNoReplyFragment();

    BaseLogicFragment getRecommendFragment();

    BaseListAdapter getQuestionAdapter(Context context);

    String getHotQuestionId(BaseListAdapter adapter, int position);

    boolean hasReplyQuestionPermission(User user);

    void updateQuestionAdapterUser(User user, BaseListAdapter adapter);

    /**
     * Loads one page of hot questions into the adapter, then hands the page to the listener.
     */
    void getQuestionPageHotData(int pageNo, BaseListAdapter adapter, NetResponseListener listener);
}
