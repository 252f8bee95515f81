package app.devicelist.files;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.privemex.mvp.PresenterView;

import java.util.List;

/**
 * Local and remote lists have separate callbacks, and both carry CalveRelFileLocal entries.
 */
public interface FileListView extends PresenterView {
    void showLocalFiles(List<CalveRelFileLocal> list);
    void showRemoteFiles(List<CalveRelFileLocal> list);
}
