/*
 * Shows the files of the "Parking" storage subfolder in a remote-file list view. loadFiles and
 * refreshFiles repeat one pipeline. Each assigns the static StorageHelper.subDirName and lists the
 * folder, then collects the entries in an Rx observer. In onComplete it sorts them newest first,
 * drops names starting with lowercase "t" or "c", wraps the rest as CalveRelFileLocal rows and
 * calls showRemoteFiles. Both methods replace items and files before listing, so each call starts
 * from empty lists.
 */
package app.movie.list;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import app.album.stub.CamInfoModelStub;
import app.devicelist.files.RemoteFileListView;
import app.devicelist.files.RemoteFileSource;
import app.devicelist.files.ThumbListPresenter;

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

public class VideoListPresenter extends ThumbListPresenter {

    /**
     * Rows given to showRemoteFiles; filled only in onComplete, so onError passes an empty list.
     */
    private List<CalveRelFileLocal> items;
    /**
     * Entries gathered by onNext and sorted in place before rows are built.
     */
    private List<File> files;

    /**
     * Wraps each row string with StorageHelper.remapToCache.
     */
    private static String encodeText(String str) {
        return StorageHelper.remapToCache(str);
    }

    @NonNull
    public static VideoListPresenter create() {
        return new VideoListPresenter();
    }

    @Override
    public void loadFiles() {
        // A shared static also written by the photo ("Photo") and event ("Ro") presenters; it is
        // set here just before getSubDirectory() is called.
        StorageHelper.subDirName = "Parking";
        items = new ArrayList<>();
        items.clear();
        files = new ArrayList<>();
        // A null from listFiles() becomes an empty array, which completes the Observable right
        // away and sends an empty list to the view.
        File[] listed = StorageHelper.getSubDirectory().listFiles();
        Observable.fromArray(listed != null ? listed : new File[0])
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(File file) {
                        files.add(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((RemoteFileListView) view).showRemoteFiles(items);
                    }

                    @Override
                    public void onComplete() {
                        // newest first
                        Collections.sort(files, (o1, o2) -> {
                            // Explicit comparisons instead of subtracting timestamps keep the sign
                            // right for any long values; stamps 300 and 500 order as 500, 300.
                            if (o1.lastModified() > o2.lastModified()) {
                                return -1;
                            } else if (o1.lastModified() < o2.lastModified()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        });
                        for (File file : files) {
                            // The filter runs after sorting, so kept rows stay newest first;
                            // "clip.mp4" is dropped but "Clip.mp4" is kept because the test is
                            // case-sensitive.
                            if (!file.getName().startsWith("t") && !file.getName().startsWith("c")) {
                                String filename = encodeText(file.getName());
                                String filePath = encodeText(file.getAbsolutePath());
                                // File.length() is in bytes and is 0 if the file disappeared after
                                // listing.
                                String fileSize = encodeText(String.valueOf(file.length()));
                                String fileTime = encodeText(TimeUtil.formatTime(file.lastModified()));
                                // Row fields in order: name, absolute path, size, formatted time,
                                // then false.
                                CalveRelFileLocal calveRelFile = new CalveRelFileLocal(filename, filePath, fileSize, fileTime, false);
                                items.add(calveRelFile);
                            }
                        }
                        ((RemoteFileListView) view).showRemoteFiles(items);
                    }
                });
    }


    /**
     * Rebuilds items from scratch, from the same folder as loadFiles.
     */
    @Override
    @SuppressLint("CheckResult")
    public void refreshFiles() {
        StorageHelper.subDirName = "Parking";
        // A fresh list is created before listing, so rows from an earlier load are discarded even
        // if this refresh fails.
        items = new ArrayList<>();
        items.clear();
        files = new ArrayList<>();
        File[] listed = StorageHelper.getSubDirectory().listFiles();
        Observable.fromArray(listed != null ? listed : new File[0])
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(File file) {
                        files.add(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((RemoteFileListView) view).showRemoteFiles(items);
                    }

                    @Override
                    public void onComplete() {
                        // newest first
                        Collections.sort(files, (o1, o2) -> {
                            if (o1.lastModified() > o2.lastModified()) {
                                return -1;
                            } else if (o1.lastModified() < o2.lastModified()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        });
                        for (File file : files) {
                            if (!file.getName().startsWith("t") && !file.getName().startsWith("c")) {
                                String filename = encodeText(file.getName());
                                String filePath = encodeText(file.getAbsolutePath());
                                String fileSize = encodeText(String.valueOf(file.length()));
                                String fileTime = encodeText(TimeUtil.formatTime(file.lastModified()));
                                CalveRelFileLocal calveRelFile = new CalveRelFileLocal(filename, filePath, fileSize, fileTime, false);
                                items.add(calveRelFile);
                            }
                        }
                        ((RemoteFileListView) view).showRemoteFiles(items);
                    }
                });
    }


    @Override
    public RemoteFileSource createModel() {
        // The folder listing does not go through this model.
        return CamInfoModelStub.create();
    }

    @Override
    public void onViewAttached() {
    }


}
