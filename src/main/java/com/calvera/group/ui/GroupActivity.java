package com.calvera.group.ui;

/**
 * 圈子（路由 group/detail，extra "group_id"）
 */
public class GroupActivity extends CommonGroupActivity {
}
