/*
 * Manages the app's DASHVIEW30 folder under the DCIM external files directory: creating it and its
 * subfolders, creating and deleting files, removing MediaStore rows on deletion, and swapping path
 * prefixes between two subfolders. Several methods need subDirName set first, and the static paths
 * are computed when the class is first loaded.
 */
package cn.com.privemex.util;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;

import cn.com.privemex.MyApp;

import java.io.File;
import java.io.IOException;

public class StorageHelper {
    /**
     * Subfolder of DASHVIEW30 used by getCacheSubDir and getSubDirectory; while it is null, new
     * File(parent, null) there throws NullPointerException.
     */
    public static String subDirName;
    /**
     * Evaluated at class initialization, so MyApp.instance must already exist; if
     * getExternalFilesDir returns null, loading the class fails.
     */
    public static String externalDir = MyApp.instance.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString();
    public static String cacheDir = externalDir + "/DASHVIEW30/" + ".cache";

    /**
     * A missing file is only logged; a directory has its direct entries deleted before itself, and
     * any exception, such as from listFiles returning null, is logged and swallowed.
     */
    public static void deleteRecursive(File file) {
        try {
            if (!file.exists()) {
                Log.i("Tag", "所删除的文件不存在！" + '\n');
            } else {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    File[] fileList = file.listFiles();
                    for (int i = 0; i < fileList.length; i++) {
                        fileList[i].delete();
                    }
                }
                file.delete();
            }
        } catch (Exception e) {
            Log.i("Tag", "unable to delete the folder!");
        }
    }

    public static String remapFromCache(String path) {
        return path.replace(getCacheSubDir().getAbsolutePath(), getSubDirectory().getAbsolutePath());
    }

    /**
     * Uses mkdir, so each parent must already exist: DASHVIEW30 is made first because .cache sits
     * inside it. Returns true only if both exist afterwards.
     */
    public static boolean ensureDirs() {
        File file1 = new File(externalDir + "/DASHVIEW30");
        if (!file1.exists()) {
            file1.mkdir();
        }
        File file2 = new File(cacheDir);
        if (!file2.exists()) {
            file2.mkdir();
        }
        return file1.exists() && file2.exists();
    }

    /**
     * Creates DASHVIEW30/subDir if needed and deletes any file of that name, so the caller gets a
     * new empty file; if createNewFile throws IOException the trace is printed and null is
     * returned.
     */
    @NonNull
    public static File createFile(String fileName, String subDir) {
        File externalFilesDir = new File(MyApp.instance.getExternalFilesDir(Environment.DIRECTORY_DCIM), "/DASHVIEW30/" + subDir);
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }
        String saveDir = MyApp.instance.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + "/DASHVIEW30/" + subDir;
        File photopath = new File(saveDir, fileName);
        if (photopath.exists()) {
            photopath.delete();
        }
        try {
            photopath.createNewFile();
            com.orhanobut.logger.Logger.d(String.valueOf(photopath));
            return photopath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes the file, then its MediaStore row: a path ending in mp4 in any case goes to the
     * video table, anything else to images, so /a/B.MP4 counts as video. The path serves as the
     * LIKE pattern and the removed row count is logged.
     */
    public static void deleteFile(Context context, String str) {
        new File(str).delete();
        boolean endsWith = str.toLowerCase().endsWith("mp4");
        Log.d("xxx", "deleteFile: " + str + "\nRefreash MediaStore row:" + ((endsWith ? context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data LIKE ?", new String[]{str}) : context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data LIKE ?", new String[]{str}))));
    }

    /**
     * Any exception from building or checking the File, such as a null path, yields false.
     */
    public static boolean fileExists(String str) {
        try {
            File file = new File(str);
            if (file.exists()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static File getDashViewDir() {
        File file = new File(MyApp.instance.getExternalFilesDir(Environment.DIRECTORY_DCIM), "DASHVIEW30");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getCacheSubDir() {
        File file = new File(getDashViewDir(), subDirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getSubDirectory() {
        File file = new File(getDashViewDir(), subDirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String remapToCache(String path) {
        return path.replace(getSubDirectory().getAbsolutePath(), getCacheSubDir().getAbsolutePath());
    }
}
