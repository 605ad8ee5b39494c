/*
 * Base for write requests, holding only the RequestHead that every subclass shares; it stays null
 * until setHead runs.
 */
package com.calvera.baselibrary.model.common;

/**
 * 命令基类
 */
public class BaseCommand {

    private RequestHead head;

    public RequestHead getHead() {
        return head;
    }

    public void setHead(RequestHead head) {
        this.head = head;
    }
}
