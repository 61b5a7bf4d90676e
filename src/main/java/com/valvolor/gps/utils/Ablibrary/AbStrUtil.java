/*
 * Null-safe emptiness checks: a string that is null or blank after trim(), a list that is null or
 * has no elements.
 */
package com.valvolor.gps.utils.Ablibrary;

import java.util.List;

public class AbStrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
