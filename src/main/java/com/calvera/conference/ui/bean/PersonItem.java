/*
 * Holder for a staff member to add, known only by a mobile number.
 */
package com.calvera.conference.ui.bean;

/**
 * 待添加的工作人员
 */
public class PersonItem {

    public String mobile;
}
