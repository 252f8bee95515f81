/*
 * Maps camera connection names to device icon resources, and answers small questions about camera
 * names and camera replies. An instance builds its name-to-icon table once from the
 * cam_calverel_connection string array. The static helpers read a resource array on each call, or
 * hand reply text to CameraResponseParser.parseVars. All resources come through
 * CalveRelApplication.getInstance(), so the application object must exist first.
 */
package cn.com.jalnenor.azdome.utils;

import android.content.res.Resources;
import android.support.v4.util.SimpleArrayMap;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.dashview.R;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class CalveRelDeviceUtils {

    /**
     * Keys are connection names, some upper-cased on insertion, and values are mipmap resource
     * ids. A later put with an equal key replaces the earlier icon.
     */
    private SimpleArrayMap<String, Integer> iconMap;

    /**
     * Needs the cam_calverel_connection array to hold at least 37 entries; several connection names
     * share one icon.
     */
    public CalveRelDeviceUtils() {
        iconMap = new SimpleArrayMap<>();
        Resources res = CalveRelApplication.getInstance().getResources();
        String[] conns = res.getStringArray(R.array.cam_calverel_connection);
        iconMap.put(conns[0], R.mipmap.device_ls03);
        iconMap.put(conns[1], R.mipmap.device_ls03);
        iconMap.put(conns[2], R.mipmap.device_ls01);
        iconMap.put(conns[3], R.mipmap.device_ls01);
        iconMap.put(conns[4], R.mipmap.device_kpt);
        iconMap.put(conns[5], R.mipmap.device_gs63s);
        // Upper-casing here lets getIconRes, which upper-cases its input, match this entry
        // whatever the case of the array string. Entries put without it match only if the array
        // string is already upper case.
        iconMap.put(conns[6].toUpperCase(), R.mipmap.device_kpt);
        iconMap.put(conns[7], R.mipmap.device_gs63s);
        iconMap.put(conns[8], R.mipmap.device_ls01);
        iconMap.put(conns[9], R.mipmap.device_s04);
        iconMap.put(conns[10].toUpperCase(), R.mipmap.device_g71a);
        iconMap.put(conns[11], R.mipmap.device_s04);
        iconMap.put(conns[12], R.mipmap.device_s04);
        iconMap.put(conns[13], R.mipmap.device_ls01);
        iconMap.put(conns[14].toUpperCase(), R.mipmap.device_ls01);
        iconMap.put(conns[15].toUpperCase(), R.mipmap.device_ls01);
        iconMap.put(conns[16], R.mipmap.device_ls01);
        iconMap.put(conns[17], R.mipmap.device_gs63s);
        iconMap.put(conns[18], R.mipmap.device_g55h);
        iconMap.put(conns[19], R.mipmap.device_g71a);
        iconMap.put(conns[20], R.mipmap.device_ls02);
        iconMap.put(conns[21], R.mipmap.device_ls03);
        iconMap.put(conns[22], R.mipmap.device_gs63t);
        iconMap.put(conns[23], R.mipmap.device_gs63s);
        iconMap.put(conns[24], R.mipmap.device_gs63s);
        iconMap.put(conns[25], R.mipmap.device_s08);
        iconMap.put(conns[26], R.mipmap.device_ls01);
        iconMap.put(conns[27], R.mipmap.device_m10);
        iconMap.put(conns[28], R.mipmap.device_ls01);
        iconMap.put(conns[29], R.mipmap.device_ls02);
        iconMap.put(conns[30].toUpperCase(), R.mipmap.device_g71a);
        iconMap.put(conns[31], R.mipmap.device_s6);
        iconMap.put(conns[32], R.mipmap.device_s04);
        iconMap.put(conns[33], R.mipmap.device_s04);
        iconMap.put(conns[34], R.mipmap.device_ls01);
        iconMap.put(conns[35].toUpperCase(), R.mipmap.device_ls01);
        iconMap.put(conns[36].toUpperCase(), R.mipmap.device_ls01);
    }

    /**
     * A name not in the table yields null, and unboxing that to int throws NullPointerException. A
     * null conn throws too.
     */
    public int getIconRes(String conn) {
        return iconMap.get(conn.toUpperCase());
    }

    /**
     * 解析返回消息来取"VALUE"的值
     * @param xml
     * @return 返回字符串的VALUE值
     */
    public static String parseValue(String xml){
        // parseVars fills the map from var name="..."; lines that end in \r\n. The lookup is
        // case-sensitive, so a reply without a lowercase value var gives null.
        Map<String, String> map = new TreeMap<>();
        CameraResponseParser.parseVars(xml, map);
        return map.get("value");
    }
    /**
     * 解析返回消息来取字段的值
     * @param xml
     * @param field 字段的名字
     * @return 返回字符串的字段的值
     */
    public static String parseField(String xml, String field) {
        Map<String, String> map = new TreeMap<>();
        CameraResponseParser.parseVars(xml, map);
        // Returns null when the reply has no var with exactly this name; a repeated var keeps its
        // last value.
        return map.get(field);
    }

    /**
     * Case-sensitive prefix test that returns true as soon as name starts with any model string.
     */
    public static boolean isCalveRelModel(String name) {
        boolean ret = false;
        Resources res = CalveRelApplication.getInstance().getResources();
        String[] models = res.getStringArray(R.array.cam_calverel_model);
        for(String s : models) {
            if(name.startsWith(s)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Whole-string match that ignores case, unlike the prefix test in isCalveRelModel.
     */
    public static boolean isConnectionName(String connectionName) {
        boolean ret = false;
        Resources res = CalveRelApplication.getInstance().getResources();
        String[] conns = res.getStringArray(R.array.cam_calverel_connection);
        for(String s : conns) {
            if (connectionName.toUpperCase().equals(s.toUpperCase())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * matches() needs the whole string to be ASCII digits, so "12a", "-1" and "1.5" give false. An
     * empty string gives true because the pattern allows zero digits.
     */
    public static boolean isNumeric(String s){
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(s).matches();
    }

}
