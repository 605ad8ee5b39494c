/*
 * Turns a command object into JSON text through JsonUtils, so it shares that Gson's date format.
 */
package com.calvera.baselibrary.utils.format;

import com.calvera.baselibrary.util.json.JsonUtils;

/**
 * 命令的文字形式
 */
public final class CommandFormatter {

    public static String format(Object command) {
        return JsonUtils.toJson(command);
    }
}
