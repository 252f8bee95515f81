/*
 * Declares no members; ThumbGridPresenter uses it as model type.
 */
package app.devicelist.files;

public interface ThumbSource {
}
