/*
 * Declares no members; LocalFileListPresenter uses it as model type.
 */
package app.devicelist.files;

public interface FileListSource {
}
