/*
 * Wraps one shared Gson for all JSON conversion, with a fixed date format and a number rule for
 * values read into Object-typed places such as untyped maps and lists. Parsing turns null, empty
 * or malformed input into null, or into an empty list for lists, instead of throwing.
 */
package com.calvera.baselibrary.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberStrategy;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON 工具，全应用和服务器共用一套约定：日期为 yyyy-MM-dd HH:mm:ss，
 * 未知类型中的整数读作 Integer（超出范围时为 Long），其他数字读作 Double。
 */
public final class JsonUtils {

    private static final ToNumberStrategy NUMBERS = new ToNumberStrategy() {
        @Override
        public Number readNumber(JsonReader in) throws IOException {
            BigDecimal value = new BigDecimal(in.nextString());
            try {
                // longValueExact throws for any nonzero fraction or a value past the long range,
                // so both fall to the double branch; "1.0" and "1e2" still count as whole and give
                // 1 and 100.
                long whole = value.longValueExact();
                // The int cast keeps only the low 32 bits, so the comparison holds only when the
                // value fits an int: 3000000000 becomes -1294967296, differs, and is returned as a
                // Long.
                return whole == (int) whole ? (Number) (int) whole : (Number) whole;
            } catch (ArithmeticException notWhole) {
                return value.doubleValue();
            }
        }
    };

    private static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .setObjectToNumberStrategy(NUMBERS)
            .create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * A null type serialises by the object's own class.
     */
    public static String toJson(Object object, Type type) {
        return type == null ? GSON.toJson(object) : GSON.toJson(object, type);
    }

    /**
     * Null, empty or unreadable text gives null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Null, empty or unreadable text gives an empty list.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        List<T> list = fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        // Gson also returns null for the literal text null, and that too ends up as an empty list.
        return list == null ? new ArrayList<T>() : list;
    }
}
