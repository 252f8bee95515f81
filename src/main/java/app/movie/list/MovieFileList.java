/*
 * Lists the files in a local storage subdirectory, sorts them newest first, drops names starting
 * with "t" or "c", and passes the rest to the ThumbListView as CalveRelFileLocal entries.
 * loadFiles and refreshFiles follow the same steps. Each resets both lists, emits the directory
 * contents one file at a time, collects them in onNext and builds the display list in onComplete.
 */
package app.movie.list;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import app.album.stub.CamThumbModelStub;
import app.devicelist.files.ThumbGridPresenter;
import app.devicelist.files.ThumbListView;
import app.devicelist.files.ThumbSource;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.util.StorageHelper;
import cn.com.privemex.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MovieFileList extends ThumbGridPresenter {
    /**
     * Raw files collected by onNext and sorted in onComplete.
     */
    private List<File> files;
    /**
     * Display entries, filled only in onComplete; onError therefore shows this list as freshly
     * reset, that is, empty.
     */
    private List<CalveRelFileLocal> movieFiles;

    @NonNull
    public static MovieFileList newInstance() {
        return new MovieFileList();
    }

    /**
     * Every string in a list entry is passed through StorageHelper.remapToCache.
     */
    private static String sanitize(String value) {
        return StorageHelper.remapToCache(value);
    }

    /**
     * File.listFiles returns null when the path is not a readable directory; returning an empty
     * array instead keeps Observable.fromArray valid, and the view then receives an empty list.
     */
    private static File[] listMovieDir() {
        File[] list = StorageHelper.getSubDirectory().listFiles();
        return list == null ? new File[0] : list;
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    public void loadFiles() {
        // subDirName is a static field on StorageHelper, so this assignment is visible to every
        // other user of that class as well.
        StorageHelper.subDirName = "Movie";
        movieFiles = new ArrayList<>();
        movieFiles.clear();
        files = new ArrayList<>();
        // listMovieDir runs on the calling thread, because the argument is evaluated before the
        // schedulers from ioToMain take effect.
        Observable<File> listFiles = Observable.fromArray(listMovieDir());
        listFiles.compose(RxSchedulers.ioToMain()).subscribe(new Observer<File>() {
            @Override
            public void onError(Throwable e) {
                ((ThumbListView) view).showThumbs(movieFiles);
            }

            @Override
            public void onComplete() {
                //按时间排序
                Collections.sort(files, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));

                //数据赋值
                for (File file : files) {
                    // For example, a.mp4 (modified 200), t1.jpg and b.mp4 (modified 100) yield
                    // [a.mp4, b.mp4]. The prefix test is case-sensitive, so "T1.jpg" would be
                    // kept.
                    if (!(file.getName().startsWith("t") || file.getName().startsWith("c"))) {
                        CalveRelFileLocal movieFile;
                        // The length and modification time are turned into strings before being
                        // sanitized, and every entry gets false as its last argument.
                        movieFile = new CalveRelFileLocal(sanitize(file.getName()), sanitize(file.getAbsolutePath()), sanitize(String.valueOf(file.length())), sanitize(TimeUtil.formatTime(file.lastModified())), false);
                        movieFiles.add(movieFile);
                    }
                }
                ((ThumbListView) view).showThumbs(movieFiles);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(File file) {
                files.add(file);
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void refreshFiles() {
        // Repeats loadFiles step for step, starting from newly created lists.
        StorageHelper.subDirName = "Movie";

        movieFiles = new ArrayList<>();
        movieFiles.clear();

        files = new ArrayList<>();

        Observable<File> listFiles = Observable.fromArray(listMovieDir());
        listFiles.compose(RxSchedulers.ioToMain()).subscribe(new Observer<File>() {
            @Override
            public void onError(Throwable e) {
                ((ThumbListView) view).showThumbs(movieFiles);
            }

            @Override
            public void onComplete() {
                //按时间排
                Collections.sort(files, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));

                //数据赋值
                for (File file : files) {
                    if (!(file.getName().startsWith("t") || file.getName().startsWith("c"))) {
                        CalveRelFileLocal movieFile;
                        movieFile = new CalveRelFileLocal(sanitize(file.getName()), sanitize(file.getAbsolutePath()), sanitize(String.valueOf(file.length())), sanitize(TimeUtil.formatTime(file.lastModified())), false);
                        movieFiles.add(movieFile);
                    }
                }
                ((ThumbListView) view).showThumbs(movieFiles);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(File file) {
                files.add(file);
            }
        });
    }

    @Override
    public ThumbSource createModel() {
        // Supplies the ThumbSource model that ThumbGridPresenter requires.
        return CamThumbModelStub.create();
    }

}
