/*
 * Declares no members; RemoteFileListPresenter uses it as model type.
 */
package app.devicelist.files;

public interface LocalFileSource {
}
