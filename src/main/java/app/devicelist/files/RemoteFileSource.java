/*
 * Declares no members; ThumbListPresenter uses it as model type.
 */
package app.devicelist.files;

public interface RemoteFileSource {
}
