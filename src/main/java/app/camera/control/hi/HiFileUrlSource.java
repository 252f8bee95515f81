package app.camera.control.hi;

import io.reactivex.m;

/**
 * Both lookups take a file name and yield the URL as an m of String.
 */
public interface HiFileUrlSource {

    m<String> queryFileUrl(String file);

    m<String> queryThumbUrl(String file);
}
