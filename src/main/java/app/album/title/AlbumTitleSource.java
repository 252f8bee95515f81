/*
 * Gives the album title names from the album_title string array, read through the application's
 * resources on every call. It holds no state, so create() instances are interchangeable.
 */
package app.album.title;

import android.support.annotation.NonNull;

import app.devicelist.DeviceNameSource;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.dashview.R;

/**
 * 相册标题来源
 */
public class AlbumTitleSource implements DeviceNameSource {

    /**
     * 创建相册设备名来源对象
     *
     * @return 相册设备名来源对象
     */
    public static @NonNull AlbumTitleSource create() {
        return new AlbumTitleSource();
    }

    @Override
    public String[] getDeviceNames() {
        return CalveRelApplication.getInstance().getResources().getStringArray(R.array.album_title);
    }

}
