/*
 * Reduces a URL to its last path segment after cutting off any fragment and query. Returns ""
 * unless that segment uses only letters, digits, underscore, dot, hyphen, parentheses and percent.
 */
package cn.com.jalnenor.azdome.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class FileNameUtils {

    public static String extractFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // remove url link
        int index = url.lastIndexOf('#');
        if (index > 0) {
            url = url.substring(0, index);
        }
        // remove url parameter
        index = url.lastIndexOf('?');
        if (index > 0) {
            url = url.substring(0, index);
        }
        // remove path
        index = url.lastIndexOf('/');
        if (index >= 0) {
            url = url.substring(index + 1);
        }
        System.out.println("fileName " + url);
        if (url.isEmpty() || !Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+", url)) {
            url = "";
        }
        return url;
    }
}
