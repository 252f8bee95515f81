/*
 * A presenter whose model comes from CamBaseApi.create() and whose attach hook does nothing.
 * newInstance builds a new presenter on every call.
 */
package app.common.core.base.presenter.personal;

import android.support.annotation.NonNull;

import app.cam.api.common.CamBaseApi;
import app.common.tag.BaseTagPresenter;
import app.common.tag.ViewTag;

/**
 * Presenter of the personal log screen and its tabs; they make no requests, so it only holds the
 * tag model.
 */
public class TagPresenter extends BaseTagPresenter {

    @NonNull
    public static TagPresenter newInstance() {
        return new TagPresenter();
    }

    @Override
    public ViewTag createModel() {
        return CamBaseApi.create();
    }

    /**
     * Left empty, so attaching a view starts no loading and sends nothing to it.
     */
    @Override
    public void onViewAttached() {
    }
}
