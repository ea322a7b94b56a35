/*
 * Puts an entry only when map, key and value are all non-null, and otherwise skips it without
 * notice.
 */
package com.velriren.mobile.zsgdy.oa.util;

import java.util.Map;

public class MapUtil {

    public static void add(Map map, String key, Object value) {
        if (map == null
                || key == null
                || value == null) {
            return;
        }

        map.put(key, value);
    }
}
