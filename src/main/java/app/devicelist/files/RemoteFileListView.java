/*
 * View for ThumbListPresenter, receiving remote file entries as a CalveRelFileLocal list.
 */
package app.devicelist.files;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.privemex.mvp.PresenterView;

import java.util.List;

public interface RemoteFileListView extends PresenterView {
    void showRemoteFiles(List<CalveRelFileLocal> list);
}
