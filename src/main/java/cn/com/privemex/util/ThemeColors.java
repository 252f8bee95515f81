/*
 * Holds the style resource ids for the app's color themes, pairing a light and a dark variant of
 * each color.
 */
package cn.com.privemex.util;

import cn.com.privemex.R;

public class ThemeColors {
    /**
     * The row picks the color and the column the variant: [i][0] is the light style, [i][1] the
     * dark one. There are 19 rows, so valid row indices are 0 to 18; for example, row 5 is Blue,
     * which is also the index ThemePrefs.getThemeIndex returns when nothing is stored.
     */
    public static int[][] themeColors = {
            {R.style.AppThemeLight_Red, R.style.AppThemeDark_Red},
            {R.style.AppThemeLight_Pink, R.style.AppThemeDark_Pink},
            {R.style.AppThemeLight_Purple, R.style.AppThemeDark_Purple},
            {R.style.AppThemeLight_DeepPurple, R.style.AppThemeDark_DeepPurple},
            {R.style.AppThemeLight_Indigo, R.style.AppThemeDark_Indigo},
            {R.style.AppThemeLight_Blue, R.style.AppThemeDark_Blue},
            {R.style.AppThemeLight_LightBlue, R.style.AppThemeDark_LightBlue},
            {R.style.AppThemeLight_Cyan, R.style.AppThemeDark_Cyan},
            {R.style.AppThemeLight_Teal, R.style.AppThemeDark_Teal},
            {R.style.AppThemeLight_Green, R.style.AppThemeDark_Green},
            {R.style.AppThemeLight_LightGreen, R.style.AppThemeDark_LightGreen},
            {R.style.AppThemeLight_Lime, R.style.AppThemeDark_Lime},
            {R.style.AppThemeLight_Yellow, R.style.AppThemeDark_Yellow},
            {R.style.AppThemeLight_Amber, R.style.AppThemeDark_Amber},
            {R.style.AppThemeLight_Orange, R.style.AppThemeDark_Orange},
            {R.style.AppThemeLight_DeepOrange, R.style.AppThemeDark_DeepOrange},
            {R.style.AppThemeLight_Brown, R.style.AppThemeDark_Brown},
            {R.style.AppThemeLight_Grey, R.style.AppThemeDark_Grey},
            {R.style.AppThemeLight_BlueGrey, R.style.AppThemeDark_BlueGrey},
    };
}
