package com.fendarel.protocol.links;

public class RouterLinks_BizNews {

    public static String NewsListActivity = "calvera://hunan-yfyxh/news/list|@|com.calvera.news.ui.NewsListActivity";
    public static String NewsDetailActivity = "calvera://hunan-yfyxh/news/detail|@|com.calvera.news.ui.NewsDetailActivity";

}
