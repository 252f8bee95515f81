package app.devicelist.files;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.privemex.mvp.PresenterView;

import java.util.List;

/**
 * Receives thumbnail entries as CalveRelFileLocal items; it is the view type of ThumbGridPresenter.
 */
public interface ThumbListView extends PresenterView {
    void showThumbs(List<CalveRelFileLocal> list);
}
