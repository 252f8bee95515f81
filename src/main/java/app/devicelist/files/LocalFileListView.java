/*
 * View for RemoteFileListPresenter, receiving local file entries as a CalveRelFileLocal list.
 */
package app.devicelist.files;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.privemex.mvp.PresenterView;

import java.util.List;

public interface LocalFileListView extends PresenterView {
    void showLocalFiles(List<CalveRelFileLocal> list);
}
