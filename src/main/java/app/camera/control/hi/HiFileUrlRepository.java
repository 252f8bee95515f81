/*
 * Model for HiFileListPresenter, resolving a file name to file or thumbnail URL Observables.
 */
package app.camera.control.hi;

import io.reactivex.Observable;

public interface HiFileUrlRepository {

    Observable<String> queryFileUrl(String file);

    Observable<String> queryThumbUrl(String file);
}
