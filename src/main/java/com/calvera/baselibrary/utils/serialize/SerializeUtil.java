/*
 * Converts any object to a JSON string by handing it straight to JsonUtils.toJson.
 */
package com.calvera.baselibrary.utils.serialize;

import com.calvera.baselibrary.util.json.JsonUtils;

/**
 * 对象转为可放入 Intent 的字符串
 */
public final class SerializeUtil {

    public static String serialize(Object object) {
        return JsonUtils.toJson(object);
    }
}
