/*
 * Searches posts inside one group. onCreate builds a bare list backed by GroupPostAdapter. Each
 * keyword search from the base class calls onSearch, which asks for the first page of matching
 * posts and replaces the list. Tapping a row opens PostActivity with that post's ID.
 */
package com.calvera.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.view.View;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.base.BaseSearchActivity;
import com.calvera.group.GroupApi;
import com.calvera.group.adapter.GroupPostAdapter;
import com.calvera.group.model.entity.Post;
import com.calvera.group.model.qo.GroupQO;
import com.calvera.group.model.qo.PostQO;

/**
 * 圈子内搜索（extras "type" 为 post，"group_id"）：按关键词列出该圈子的帖子
 */
public class GroupSearchActivity extends BaseSearchActivity {

    private GroupPostAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new GroupPostAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ID is read from the adapter at tap time, so it matches the rows of the
                // latest search.
                startActivity(new Intent(GroupSearchActivity.this, PostActivity.class).putExtra("post_id", adapter.getItem(position).getId()));
            }
        });
        setContentView(list);
        showTitleBack();
    }

    @Override
    protected boolean isSearchEnabled() {
        return true;
    }

    @Override
    protected void onSearch(String keywords) {
        GroupQO groupQO = new GroupQO();
        // Scopes the search to the group in the group_id extra. A missing extra leaves the id
        // null.
        groupQO.setId(getIntent().getStringExtra("group_id"));
        PostQO qo = new PostQO();
        qo.setGroupQO(groupQO);
        qo.setKeywords(keywords);
        qo.setResultType(BaseQO.RESULT_TYPE_PAGINATION);
        // Only page 1, with up to 50 posts, is requested, and each search replaces the list.
        // Matches past the fiftieth are not listed.
        qo.setPageNo(1);
        qo.setPageSize(50);
        PostEngine.requestObject(GroupApi.POST_LIST, qo, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                // Uses setData, not appendData, so a new search never mixes with earlier results.
                adapter.setData(resultO.getObject(PaginationO.class).getList(Post.class));
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                toast(resultO.getMessage());
            }
        });
    }
}
