/*
 * Two static addresses, null until other code assigns them.
 */
package com.calvera.baselibrary.data;

/**
 * 服务器下发的地址
 */
public final class ServerConfig {

    public static String api;
    public static String imagePrefix;
}
