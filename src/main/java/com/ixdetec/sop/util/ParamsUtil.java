/*
 * HttpClient calls this with sorted false for request URLs. URLEncoder encodes keys and values,
 * and it writes spaces as '+'.
 */
package com.ixdetec.sop.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Query strings: "key=value" pairs, URL-encoded and joined by "&", null values left out.
 */
public final class ParamsUtil {

    /**
     * With sorted, the keys come in alphabetical order, as a signature needs.
     */
    public static String toQueryString(Map<String, String> queries, boolean sorted) {
        List<String> keys = new ArrayList<>(queries.keySet());
        if (sorted) {
            // Natural String order compares UTF-16 code units, so uppercase keys come first: "Z"
            // sorts ahead of "a".
            Collections.sort(keys);
        }
        StringBuilder query = new StringBuilder();
        for (String key : keys) {
            // A skipped key adds no separator, because '&' is written only once something is
            // already in the builder: {a=null, b=1} gives "b=1".
            if (queries.get(key) == null) {
                continue;
            }
            try {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
                        .append('=').append(URLEncoder.encode(queries.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return query.toString();
    }
}
