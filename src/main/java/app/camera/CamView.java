package app.camera;

import cn.com.privemex.mvp.PresenterView;

/**
 * Progress comes as a show and hide pair, and showToast receives the recording status ("1" means
 * recording).
 */
public interface CamView extends PresenterView {
    void showToast(String errormsg);

    void showProgress();

    void hideProgress();

    void openAlbum();
}
