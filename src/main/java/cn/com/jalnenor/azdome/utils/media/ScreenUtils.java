/*
 * An instance is built through VideoEditorBuilder with an activity and a video Uri, and both
 * generateThumbs and clipVideo read that Uri. Both operations route their work through
 * RxSchedulers.ioToMain before their consumers run. clipVideo reports its result through the
 * callback. clip fixes one start instant in the ticks of the first track that has sync samples and
 * converts it into every track's timescale. It then keeps the samples that overlap the range, so
 * audio and video are cut from the same point.
 */
package cn.com.jalnenor.azdome.utils.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Pair;

import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.util.CalveRelLog;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The screen sizes of the trimming strip, and the editor of one video: thumbnails through
 * MediaMetadataRetriever, and a cut of a time range that copies the samples without re-encoding
 * (mp4parser), so the copy starts on the key frame at or before the range's start.
 */
public class ScreenUtils {

    /**
     * Read from the system display metrics when the class is initialised. thumbAt scales
     * thumbnails to a tenth of this width, so 108 px on a 1080 px screen.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    /** Space before the first and after the last thumbnail, in pixels. */
    public static float thumbPadding = 10 * Resources.getSystem().getDisplayMetrics().density;

    private final Activity activity;
    private final Uri videoUri;
    /**
     * Set through setCallback. clipVideo's handlers call it without a null check, so it must be
     * set before a cut finishes.
     */
    private VideoEditorCallback callback;

    private ScreenUtils(VideoEditorBuilder builder) {
        activity = builder.activity;
        videoUri = builder.videoUri;
    }

    public void setCallback(VideoEditorCallback callback) {
        this.callback = callback;
    }

    /**
     * Delivers count frames spread evenly over startMs..endMs, scaled to a tenth of the screen
     * width, on the main thread. Frames the retriever can't decode are left out.
     */
    public Disposable generateThumbs(int count, int startMs, long endMs, BiConsumer<Bitmap, Integer> onThumb) {
        // One retriever serves every frame. Its data source is set on subscribe, and doFinally
        // releases it whether the stream completes, fails or is disposed.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Gap between frames, by integer division; max(1, count) avoids dividing by zero when
        // count is 0, and range then emits nothing. Example: 0..10000 ms with 10 thumbs gives a
        // step of 1000, so frames are taken at 0, 1000, ..., 9000 ms and the end itself is never
        // sampled.
        long step = (endMs - startMs) / Math.max(1, count);
        // concatMapMaybe keeps frames in index order. A null from thumbAt makes Maybe.fromCallable
        // complete empty, so that index is skipped. Times are multiplied by 1000 because
        // getFrameAtTime takes microseconds. An error ends the stream and is only logged.
        return Observable.range(0, count)
                .doOnSubscribe(d -> retriever.setDataSource(activity, videoUri))
                .concatMapMaybe(i -> Maybe.fromCallable(() -> thumbAt(retriever, (startMs + step * i) * 1000)).map(bitmap -> Pair.create(bitmap, i)))
                .doFinally(retriever::release)
                .compose(RxSchedulers.ioToMain())
                .subscribe(thumb -> onThumb.accept(thumb.first, thumb.second), e -> CalveRelLog.logError("ScreenUtils", String.valueOf(e)));
    }

    private static Bitmap thumbAt(MediaMetadataRetriever retriever, long timeUs) {
        // OPTION_CLOSEST_SYNC returns the key frame nearest the time, so neighbouring thumbnails
        // can show the same frame.
        Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (frame == null) {
            return null;
        }
        // The height keeps the frame's aspect ratio: a 1920x1080 frame at width 108 gives 108 *
        // 1080 / 1920 = 60. Both max(1, ...) calls keep createScaledBitmap from getting a zero
        // size.
        int width = Math.max(1, screenWidth / 10);
        return Bitmap.createScaledBitmap(frame, width, Math.max(1, width * frame.getHeight() / frame.getWidth()), true);
    }

    /**
     * Writes startMs..endMs of the video as a new MP4 in outDir and hands its path to the
     * callback; showLoading shows the loading dialog meanwhile.
     */
    @SuppressLint("CheckResult")
    public void clipVideo(boolean showLoading, String outDir, long startMs, long endMs) {
        if (showLoading) {
            LoadingDialog.show(activity);
        }
        // The output name is the source name without a trailing .mp4 in any case, plus the range
        // in whole seconds. Example: trip.MP4 cut at 12500..30000 ms gives trip_12-30.mp4. Cuts
        // that round to the same seconds write the same file.
        String name = new File(videoUri.getPath()).getName().replaceAll("(?i)\\.mp4$", "");
        File target = new File(outDir, name + "_" + startMs / 1000 + "-" + endMs / 1000 + ".mp4");
        // mp4parser opens videoUri.getPath() as a file path, so the Uri must point at a local
        // file.
        Observable.fromCallable(() -> clip(videoUri.getPath(), target, startMs, endMs))
                .compose(RxSchedulers.ioToMain())
                .subscribe(file -> {
                    // The dialog is dismissed on both paths, whatever showLoading was.
                    LoadingDialog.dismiss();
                    callback.onSuccess(file);
                }, e -> {
                    LoadingDialog.dismiss();
                    callback.onError(String.valueOf(e.getMessage()));
                });
    }

    private static String clip(String source, File target, long startMs, long endMs) throws IOException {
        Movie movie = MovieCreator.build(source);
        List<Track> tracks = movie.getTracks();
        // the start in one timescale's ticks: the chosen time, or the key frame at or before it
        long start = startMs;
        // These defaults mean milliseconds. They are used as they stand when no track has sync
        // samples, and the cut then starts exactly at startMs.
        long startTimescale = 1000;
        for (Track track : tracks) {
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                startTimescale = track.getTrackMetaData().getTimescale();
                // Example: startMs 12500 in a 90000-tick track is 1125000 ticks, which
                // syncTimeBefore then moves back to the key frame before it.
                start = syncTimeBefore(track, startMs * startTimescale / 1000);
                break;
            }
        }
        // The tracks are taken out and re-added as clipped copies, while the original list is kept
        // for reading and closing.
        movie.setTracks(new ArrayList<>());
        try {
            for (Track track : tracks) {
                long[] durations = track.getSampleDurations();
                long timescale = track.getTrackMetaData().getTimescale();
                // The shared start is converted into this track's ticks: 1125000 ticks at 90000
                // per second becomes 551250 in a 44100-tick track.
                long trackStart = start * timescale / startTimescale;
                // The end comes from endMs directly and is not moved to a key frame.
                long trackEnd = endMs * timescale / 1000;
                long time = 0;
                int from = 0;
                int to = 0;
                // from ends as the last sample starting at or before trackStart, and to as one
                // past the last sample starting before trackEnd. Example: with 1000-tick samples,
                // trackStart 2500 and trackEnd 5000, from is 2 (the sample at 2000) and to is 5. A
                // track with no samples gives from = to = 0.
                for (int i = 0; i < durations.length; i++) {
                    if (time <= trackStart) {
                        from = i;
                    }
                    if (time < trackEnd) {
                        to = i + 1;
                    }
                    time += durations[i];
                }
                movie.addTrack(new ClippedTrack(track, from, to));
            }
            // mkdirs does nothing when the folder exists. Its result is not checked, so a failure
            // surfaces as FileOutputStream's FileNotFoundException and reaches onError.
            target.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(target)) {
                new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
            }
        } finally {
            // The source tracks are closed on success and failure alike, and only after the write.
            for (Track track : tracks) {
                track.close();
            }
        }
        return target.getAbsolutePath();
    }

    /** The time of the last sync sample (key frame) at or before the given time, in the track's ticks. */
    private static long syncTimeBefore(Track track, long time) {
        long[] durations = track.getSampleDurations();
        long sampleTime = 0;
        long syncTime = 0;
        // The loop stops at the first sample that starts after time. syncTime stays 0, the track
        // start, when no sync sample comes first. Example: sync samples 1, 31, 61 with 3000-tick
        // samples and a time of 100000 give 90000, where sample 31 starts.
        for (int i = 0; i < durations.length && sampleTime <= time; i++) {
            // Sync sample numbers are 1-based, hence i + 1. binarySearch needs the table sorted
            // ascending.
            if (Arrays.binarySearch(track.getSyncSamples(), i + 1) >= 0) {
                syncTime = sampleTime;
            }
            sampleTime += durations[i];
        }
        return syncTime;
    }

    /**
     * Of these three methods, this class calls only onSuccess and onError.
     */
    public interface VideoEditorCallback {
        void onSuccess(String outputFile);

        void onCancel();

        void onError(String message);
    }

    /**
     * videoUri can be left unset, but generateThumbs and clipVideo both read it, so it must be set
     * before build.
     */
    public static class VideoEditorBuilder {
        private final Activity activity;
        private Uri videoUri;

        public VideoEditorBuilder(Activity activity) {
            this.activity = activity;
        }

        public void setVideoUri(Uri videoUri) {
            this.videoUri = videoUri;
        }

        public ScreenUtils build() {
            return new ScreenUtils(this);
        }
    }
}
