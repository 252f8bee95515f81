// Stand-in for DialogV3's DialogSettings (com.kongzue.dialog): global dialog settings.
package com.kongzue.dialog.util;

public class DialogSettings {

    public enum STYLE { STYLE_IOS }

    /** Kept only; the stand-in shows every style as a plain AlertDialog. */
    public static STYLE style;
}
