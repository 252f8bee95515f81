/*
 * Generic base passing M and V to BasePresenter, adding refreshFiles and loadFiles.
 */
package app.devicelist.files;

import cn.com.privemex.mvp.BasePresenter;

public abstract class FileListPresenter<M, V> extends BasePresenter<M, V> {
    public abstract void refreshFiles();

    public abstract void loadFiles();
}
