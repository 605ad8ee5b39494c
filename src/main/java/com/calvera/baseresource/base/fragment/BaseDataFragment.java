/*
 * Base for list fragments whose rows come from a request URL. onAttach reads the "keywords"
 * argument and keeps the host context as savedKeywordsListener if it implements
 * OnKeywordsListener. onCreateView calls createContentView, then createRecyclerView on that view,
 * then initRecyclerView, so recyclerView is already assigned when initRecyclerView runs.
 * setKeywords changes the query text and refreshes the list, and subclasses build each request
 * from keywords through buildQuery.
 */
package com.calvera.baseresource.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.view.recyclerview.IRecyclerView;
import com.calvera.baseresource.view.recyclerview.adapter.IAdapter;

/**
 * 列表界面的基类
 *
 */
public abstract class BaseDataFragment<T> extends BaseLogicFragment {
    public IRecyclerView recyclerView;
    public IAdapter<T> adapter;
    public String keywords;
    protected OnKeywordsListener savedKeywordsListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface throws ClassCastException. That
            // exception is ignored, leaving any listener set earlier through
            // setOnSavedKeywordsListener in place.
            savedKeywordsListener = (OnKeywordsListener) context;
        } catch (Exception e) {
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The current field is the fallback, so a missing argument leaves keywords unchanged.
            keywords = arguments.getString("keywords", keywords);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createContentView(inflater);
        recyclerView = createRecyclerView(view);
        initRecyclerView();
        return view;
    }

    public final void setKeywords(String keywords) {
        // Null becomes empty so that trim cannot fail. A refresh runs only when the text differs
        // from the stored keywords, and recyclerView must already exist.
        if (TextUtils.isEmpty(keywords)) {
            keywords = "";
        }

        if (!TextUtils.equals(this.keywords, keywords)) {
            this.keywords = keywords.trim();
            recyclerView.refresh();
        }
    }

    /**
     * 统一添加 JSONResultO 数据的预处理接口
     */
    protected boolean handleResult(JSONResultO resultO) {
        // Subclasses pass every response here, successful or failed, before processing it. The
        // default does nothing and returns false.
        return false;
    }

    protected abstract View createContentView(LayoutInflater inflater);

    /**
     * 创建刷新控件
     */
    protected abstract IRecyclerView createRecyclerView(View contentView);

    /**
     * 初始化刷新控件
     */
    protected abstract void initRecyclerView();

    @NonNull
    public abstract IAdapter<T> createAdapter();

    public abstract String getRequestUrl();

    public abstract BaseQO buildQuery(String keywords);

    public abstract void onItemClicked(int position, T data);

    public void setOnSavedKeywordsListener(OnKeywordsListener keywordsListener) {
        this.savedKeywordsListener = keywordsListener;
    }

    public interface OnKeywordsListener {
    }
}
