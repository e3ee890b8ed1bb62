// Working replacement for the maker's util library: fills a number into a %d pattern.
package com.solbelor.util;

public final class StringUtil {

    public static String format(String pattern, int value) {
        return String.format(pattern, value);
    }
}
