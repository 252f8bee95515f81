/*
 * A BaseModel that implements LocalFileSource, adds no members of its own and is built fresh by
 * each create() call.
 */
package app.album.stub;

import android.support.annotation.NonNull;

import app.devicelist.files.LocalFileSource;

import cn.com.privemex.mvp.BaseModel;

/**
 * 本机存储源
 */
public class CamFileModelStub extends BaseModel implements LocalFileSource {

    /**
     * 创建本机存储源
     *
     * @return create
     */
    public static @NonNull CamFileModelStub create() {
        return new CamFileModelStub();
    }

}
