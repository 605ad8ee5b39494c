/*
 * Holds the router URI of one carousel news entry; it is fixed at construction.
 */
package com.calvera.home.ui.main.recycler.item;

/**
 * 首页轮播中的一条新闻，点击打开其路由
 */
public class NewsItem {

    private String routerUri;

    public NewsItem(String routerUri) {
        this.routerUri = routerUri;
    }

    public String getRouterUri() {
        return routerUri;
    }
}
