/*
 * Base for the conference management lists. Subclasses supply the request path, the query type,
 * the row class and how an item fills the row's two text views. This class builds a vertical
 * layout that holds a recycler list with pulling turned off. On every onResume it posts a new list
 * query for the conference in the conference_id argument and replaces the adapter's rows with the
 * result, so coming back from another screen always fetches the data again.
 */
package com.calvera.conference.ui.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.base.fragment.BaseLogicFragment;
import com.calvera.baseresource.view.recyclerview.IRecyclerView;
import com.calvera.baseresource.view.recyclerview.adapter.TextRowAdapter;
import com.calvera.conference.model.qo.ConferenceQO;

/**
 * 会议管理的一张列表（argument "conference_id"）：每次显示时从服务器重新读取
 */
abstract class ConferenceRecordFragment<T> extends BaseLogicFragment {

    /**
     * Protected so subclasses can add their own views to it, as the staff list does with its
     * button; it is null until onCreateView runs.
     */
    protected LinearLayout content;
    private IRecyclerView list;
    /**
     * Created together with the fragment and reused if the view is recreated; each row is handed
     * to the subclass through bindRow.
     */
    private final TextRowAdapter<T> adapter = new TextRowAdapter<T>() {
        @Override
        protected void bind(T item, TextView title, TextView subtitle) {
            bindRow(item, title, subtitle);
        }
    };

    protected abstract String getPath();

    /**
     * The subclass wraps the given conference query in its own query type; the result type is set
     * afterwards by onResume.
     */
    protected abstract BaseQO createQuery(ConferenceQO conferenceQO);

    protected abstract Class<T> getRowClass();

    protected abstract void bindRow(T item, TextView title, TextView subtitle);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        list = new IRecyclerView(getContext(), null);
        // Refresh and load-more are off, so the rows change only when onResume loads them.
        list.setEnableRefresh(false);
        list.setEnableLoadMore(false);
        list.setAdapter(adapter);
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        ConferenceQO conferenceQO = new ConferenceQO();
        // The fragment must be created with arguments that include conference_id; with no
        // arguments at all, this line throws.
        conferenceQO.setId(getArguments().getString("conference_id"));
        BaseQO qo = createQuery(conferenceQO);
        // Set here for every subclass, after createQuery, so the subclasses never need to set it
        // themselves.
        qo.setResultType(BaseQO.RESULT_TYPE_LIST);
        PostEngine.requestObject(getPath(), qo, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                // Replaces the rows instead of adding to them, so each resume shows a new copy.
                adapter.setItems(resultO.getList(getRowClass()));
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                toast(resultO.getMessage());
            }
        });
    }
}
