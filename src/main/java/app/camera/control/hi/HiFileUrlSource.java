package app.camera.control.hi;

import io.reactivex.Observable;

/**
 * Both lookups take a file name and yield the URL as an Observable of String.
 */
public interface HiFileUrlSource {

    Observable<String> queryFileUrl(String file);

    Observable<String> queryThumbUrl(String file);
}
