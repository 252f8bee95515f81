/*
 * Resolves color and string resource ids against the application context, answering id 0 with 0 or
 * an empty string instead of looking it up.
 */
package cn.com.privemex.util;

public class ResourceHelper {
    public static int getColorRes(int id) {
        if (id == 0)
            return 0;
        return ContextHelper.getAppContext().getResources().getColor(id);
    }

    public static String getStringRes(int id) {
        if (id == 0)
            return "";
        return ContextHelper.getAppContext().getResources().getString(id);
    }
}
