package com.fendarel.protocol.links;

public class RouterLinks_LibBaseResource {

    public static String SearchActivity = "calvera://hunan-yfyxh/base/search|@|com.calvera.baseresource.common.SearchActivity";
    public static String HtmlActivity = "calvera://hunan-yfyxh/base/common/html|@|com.calvera.baseresource.common.html.HtmlActivity";

}
