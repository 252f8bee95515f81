/*
 * Treats null and the zero-length string as empty; whitespace is not empty.
 */
package cn.com.privemex.util;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
