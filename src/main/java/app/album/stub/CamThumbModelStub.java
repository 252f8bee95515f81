/*
 * A BaseModel that implements ThumbSource, declares no members and is built fresh by each
 * create().
 */
package app.album.stub;

import android.support.annotation.NonNull;

import app.devicelist.files.ThumbSource;

import cn.com.privemex.mvp.BaseModel;

/**
 * 相机缩略图源
 */
public class CamThumbModelStub extends BaseModel implements ThumbSource {

    /**
     * 创建相机缩略图源
     *
     * @return create
     */
    public static @NonNull CamThumbModelStub create() {
        return new CamThumbModelStub();
    }

}
