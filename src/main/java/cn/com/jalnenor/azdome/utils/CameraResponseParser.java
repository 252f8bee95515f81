package cn.com.jalnenor.azdome.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class CameraResponseParser {

    /**
     * 解析"var uid=""; var str=""" 格式化的消息，返回到Map中
     * @param text input text
     * @param parsedMap map for receive parsed var and its value
     * @return number of parsed var
     */
    public static int parseVars(String text, Map<String, String> parsedMap) {
        int cnt = 0;
        if (parsedMap == null) return 0;
        int pos = 0;
        int pos1 = text.indexOf("var ", pos);
        while(pos1 >= 0) {
            // 查找var和"之间的数据
            int pos2 = text.indexOf("=\"", pos1);
            // 查找";后的数据（跳过一个换行符 \r\n）
            int pos3 = text.indexOf("\";\r\n", pos1);
            // Parsing stops at the first entry lacking =" or the "; plus \r\n terminator.
            if (pos1 < pos2 && pos2 < pos3) {
                String varName = text.substring(pos1+4, pos2).trim();
                String varVal = text.substring(pos2+2, pos3).trim();
                parsedMap.put(varName, varVal);
                cnt++;
            } else {
                break;
            }
            pos = pos3 + 4; //跳过 ";\r\n
            pos1 = text.indexOf("var ", pos);
        }
        return cnt;
    }
    /**
     * 解析 pm=487,487;charge=1;
     * @param text
     * @param valuesList list for parsed values
     * @return
     */
    public static int splitSemicolon(String text, List<String> valuesList) {
        if (valuesList == null) return 0;
        int cnt = 0;
        int pos = 0;
        int pos1 = text.indexOf(";", pos);
        while(pos1 >= 0) {
            if (pos <= pos1) { // foo;;bar
                String val = text.substring(pos, pos1).trim();
                if (val.length() != 0) { // 剔除空（长度为0）的字符串
                    valuesList.add(val);
                    cnt ++;
                }
                pos = pos1 + 1; // move to the start of value
                pos1 = text.indexOf(";", pos);
            } else {
                break;
            }
        }
        return cnt;
    }

    /**
     * Percent-encodes the text's GBK bytes, with a space becoming '+'. Returns "" if GBK is
     * unsupported.
     */
    public static String urlEncodeGbk(String data) {
        StringBuffer sb = new StringBuffer();
        sb.append(data);
        String str = "";
        try {
            str = URLEncoder.encode(
                    new String(sb.toString().getBytes(StandardCharsets.UTF_8)),
                    "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }
}
