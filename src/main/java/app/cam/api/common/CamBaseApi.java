/*
 * Wraps BaseModel together with the ViewTag marker, and hands out new instances through the create
 * factory.
 */
package app.cam.api.common;

import android.support.annotation.NonNull;

import app.common.tag.ViewTag;
import cn.com.privemex.mvp.BaseModel;

public class CamBaseApi extends BaseModel implements ViewTag {
    @NonNull
    public static CamBaseApi create() {
        return new CamBaseApi();
    }
}
