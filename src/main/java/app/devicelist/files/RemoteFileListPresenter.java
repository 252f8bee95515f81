/*
 * Binds FileListPresenter to LocalFileSource and LocalFileListView, adding no members.
 */
package app.devicelist.files;

public abstract class RemoteFileListPresenter extends FileListPresenter<LocalFileSource, LocalFileListView> {
}
