/*
 * True for null or zero-length text; text made only of spaces counts as non-empty.
 */
package com.dorlerex.jhbz.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
