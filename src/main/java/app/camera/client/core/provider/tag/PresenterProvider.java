/*
 * Every call returns a new TagPresenter typed as BaseTagPresenter, so no two pages share a
 * presenter or its model.
 */
package app.camera.client.core.provider.tag;

import android.support.annotation.NonNull;

import app.common.core.base.presenter.personal.TagPresenter;
import app.common.tag.BaseTagPresenter;

/**
 * Hands each tab page of the personal log screen a new tag presenter.
 */
public class PresenterProvider {

    @NonNull
    public static BaseTagPresenter create() {
        return TagPresenter.newInstance();
    }
}
