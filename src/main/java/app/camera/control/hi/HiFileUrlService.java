package app.camera.control.hi;

import io.reactivex.m;

/**
 * Declares the same two queries as HiFileUrlSource, but as a separate type.
 */
public interface HiFileUrlService {

    m<String> queryFileUrl(String file);

    m<String> queryThumbUrl(String file);
}
