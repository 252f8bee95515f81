/*
 * Returns album device names for the recorder source, read on every call from the album_title
 * array. create() returns a new stateless instance.
 */
package app.album.source;

import android.support.annotation.NonNull;

import app.camera.control.DeviceNameRepository;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.dashview.R;

/**
 * 相册记录仪来源
 */
public class AlbumRecordSource implements DeviceNameRepository {

    /**
     * 相册相机记录仪
     *
     * @return create
     */
    public static @NonNull AlbumRecordSource create() {
        return new AlbumRecordSource();
    }

    /**
     * 获取设备名称
     *
     * @return 设备名称
     */
    @Override
    public String[] getDeviceNames() {
        // This is the same resource the other album sources read.
        return CalveRelApplication.getInstance().getResources().getStringArray(R.array.album_title);
    }



}
