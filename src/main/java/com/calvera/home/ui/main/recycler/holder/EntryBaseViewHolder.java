/*
 * Base holder for home-screen entry rows: the constructor stores the context and then calls
 * initView on the row's root view. Callers later pass a RecyclerItemData to bindData, and
 * subclasses redraw in refreshView.
 */
package com.calvera.home.ui.main.recycler.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvera.home.ui.main.recycler.model.RecyclerItemData;

/**
 * 首页入口布局的 ViewHolder：创建时初始化控件，绑定数据后刷新显示
 **/
public abstract class EntryBaseViewHolder extends RecyclerView.ViewHolder {

    protected final Context context;

    public EntryBaseViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // This runs while the subclass constructor is still in progress, so the subclass's field
        // initializers have not run yet and initView must not rely on them.
        initView(itemView);
    }

    protected abstract void initView(View rootView);

    public abstract void bindData(RecyclerItemData itemData);

    protected abstract void refreshView();

    protected View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
