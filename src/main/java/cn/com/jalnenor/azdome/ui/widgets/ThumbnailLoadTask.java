/*
 * doInBackground reads a frame from the URL in params[0] off the main thread. It writes the frame
 * as a quality-80 JPEG into the cache directory under the name params[1], then returns it.
 * onPostExecute sets the frame on the ImageView on the main thread. A failed read returns null and
 * leaves the view as it was; a failed write also returns null, even when a frame was decoded.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import cn.com.privemex.util.StorageHelper;

/**
 * Takes a frame of a video as its thumbnail, saves it as StorageHelper.cacheDir/<name> and shows it.
 * Parameters: the video URL, the file name.
 */
public class ThumbnailLoadTask extends AsyncTask<String, Void, Bitmap> {

    private final ImageView imageView;

    public ThumbnailLoadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The overload with a header map is the one for network URLs; the empty map adds no
            // headers.
            retriever.setDataSource(params[0], new HashMap<>());
            Bitmap frame = retriever.getFrameAtTime();
            // The file is written only when a frame exists and the cache directories could be
            // made. Otherwise the frame is still returned for display.
            if (frame != null && StorageHelper.ensureDirs()) {
                try (FileOutputStream out = new FileOutputStream(new File(StorageHelper.cacheDir, params[1]))) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
            }
            return frame;
        } catch (RuntimeException | IOException e) {
            // the camera did not serve the video, or the cache could not be written
            return null;
        } finally {
            try {
                // release runs on every path. Newer APIs declare IOException on it, hence the
                // inner catch.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) imageView.setImageBitmap(bitmap);
    }
}
