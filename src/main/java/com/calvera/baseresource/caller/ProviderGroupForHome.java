/*
 * Gives the home screen the fragment class for the group area.
 */
package com.calvera.baseresource.caller;

/**
 * 圈子模块提供给首页的入口页面
 */
public interface ProviderGroupForHome {

    Class getGroupEntryFragmentClass();
}
