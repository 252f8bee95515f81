/*
 * Returns album device names, read on every call from the album_title string array through the
 * application's resources. create() builds a stateless instance.
 */
package app.album.source;

import android.support.annotation.NonNull;

import app.camera.control.DeviceNameProvider;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.dashview.R;

/**
 * 相册本机图片来源
 */
public class AlbumFileSource implements DeviceNameProvider {

    /**
     * 创建相册本机储存
     *
     * @return create
     */
    public static @NonNull AlbumFileSource create() {
        return new AlbumFileSource();
    }

    /**
     * 获取设备名称
     *
     * @return 设备名称
     */
    @Override
    public String[] getDeviceNames() {
        // The same array feeds the other album sources, so the names match across them.
        return CalveRelApplication.getInstance().getResources().getStringArray(R.array.album_title);
    }

}
