/*
 * Binds FileListPresenter to FileListSource and FileListView, adding no members.
 */
package app.devicelist.files;

public abstract class LocalFileListPresenter extends FileListPresenter<FileListSource, FileListView> {
}
