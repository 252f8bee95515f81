/*
 * shareFile passes the builder the MIME type, the file's Uri from UriUtils.file2Uri and a string
 * resource, in that order, then calls j() and c() on it.
 */
package cn.com.jalnenor.azdome.utils;

import android.app.Activity;

import cn.com.dashview.R;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * Offers a local video to other apps through the share chooser.
 */
public class ShareUtils {

    public static void shareFile(Activity activity, File file) {
        d.a.a.a_2.b_2 shareBuilder = new d.a.a.a_2.b_2(activity);
        shareBuilder.k("video/*");
        shareBuilder.l(UriUtils.file2Uri(file));
        shareBuilder.m(activity.getResources().getString(R.string.settings_video_settings));
        shareBuilder.j().c();
    }
}
