/*
 * A BaseModel that implements RemoteFileSource, with no members of its own; every create() call
 * returns a new instance.
 */
package app.album.stub;

import android.support.annotation.NonNull;

import app.devicelist.files.RemoteFileSource;

import cn.com.privemex.mvp.BaseModel;

/**
 * 相机信息源
 */
public class CamInfoModelStub extends BaseModel implements RemoteFileSource {

    /**
     * 创建相机信息源
     *
     * @return create
     */
    public static @NonNull CamInfoModelStub create() {
        return new CamInfoModelStub();
    }

}
