package com.kwai.chat.components.utils;

import java.util.Collection;

public final class StringUtils {
    private StringUtils() {
    }

    /** The value's text, or "" for null. */
    public static String getStringNotNull(Object value) {
        return value == null ? "" : value.toString();
    }

    /** Items' texts joined with the separator; "" for a null or empty collection. */
    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }
}
