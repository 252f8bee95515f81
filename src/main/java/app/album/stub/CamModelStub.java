/*
 * A BaseModel that implements FileListSource and adds nothing beyond it; create() returns a new
 * instance each call.
 */
package app.album.stub;

import android.support.annotation.NonNull;

import app.devicelist.files.FileListSource;

import cn.com.privemex.mvp.BaseModel;

/**
 * 相机源
 */
public class CamModelStub extends BaseModel implements FileListSource {

    /**
     * 创建相机源对象
     *
     * @return create
     */
    public static @NonNull CamModelStub create() {
        return new CamModelStub();
    }

}
