/*
 * Binds FileListPresenter to RemoteFileSource and RemoteFileListView, adding no members.
 */
package app.devicelist.files;

public abstract class ThumbListPresenter extends FileListPresenter<RemoteFileSource, RemoteFileListView> {
}
