/*
 * Binds FileListPresenter to ThumbSource and ThumbListView, adding no members.
 */
package app.devicelist.files;

public abstract class ThumbGridPresenter extends FileListPresenter<ThumbSource, ThumbListView> {
}
