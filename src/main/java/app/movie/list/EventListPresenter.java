/*
 * Lists the files of the "Ro" storage subfolder for a local-file list view, newest first.
 * loadFiles and refreshFiles run the same steps. Each sets the shared static
 * StorageHelper.subDirName, lists the folder on the calling thread and streams the entries through
 * an Rx Observable that only collects them. Then, in onComplete, it sorts, filters and wraps each
 * file as a CalveRelFileLocal row and passes the list to the view. Both fields are replaced at the
 * start of every call and are read by the observer through the presenter.
 */
package app.movie.list;

import android.support.annotation.NonNull;

import app.album.stub.CamFileModelStub;
import app.devicelist.files.LocalFileListView;
import app.devicelist.files.LocalFileSource;
import app.devicelist.files.RemoteFileListPresenter;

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

public class EventListPresenter extends RemoteFileListPresenter {


    /**
     * Rows handed to the view; they are only added in onComplete, so the onError path always shows
     * an empty list.
     */
    private List<CalveRelFileLocal> items;
    /**
     * Raw entries gathered by onNext and sorted in place in onComplete before any row is built.
     */
    private List<File> files;

    /**
     * Every text field of a row (name, path, size, time) goes through StorageHelper.remapToCache
     * before it reaches the view.
     */
    private static String encodeText(String str) {
        return StorageHelper.remapToCache(str);
    }

    @NonNull
    public static EventListPresenter create() {
        return new EventListPresenter();
    }

    @Override
    public void loadFiles() {
        // subDirName is a static field that the photo and video presenters also assign ("Photo",
        // "Parking"); it is set here before getSubDirectory() is called.
        StorageHelper.subDirName = "Ro";
        items = new ArrayList<>();
        items.clear();
        files = new ArrayList<>();
        // listFiles() returns null when the path is not a readable directory; the empty-array
        // fallback makes the Observable complete at once, so the view still gets an empty list.
        File[] listed = StorageHelper.getSubDirectory().listFiles();
        Observable.fromArray(listed != null ? listed : new File[0])
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(File file) {
                        // Only collects entries; sorting needs the full set, so all other work
                        // waits for onComplete.
                        files.add(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((LocalFileListView) view).showLocalFiles(items);
                    }

                    @Override
                    public void onComplete() {
                        // newest first
                        Collections.sort(files, (o1, o2) -> {
                            // Descending by lastModified: files stamped 200 and 100 come out as
                            // 200 then 100. Equal stamps return 0, and Collections.sort is stable,
                            // so ties keep the order listFiles gave.
                            if (o1.lastModified() > o2.lastModified()) {
                                return -1;
                            } else if (o1.lastModified() < o2.lastModified()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        });
                        for (File file : files) {
                            // The prefix test is case-sensitive: "c01.mp4" and "t01.jpg" are
                            // skipped while "C01.mp4" is kept. Skipped files were already sorted
                            // but produce no row.
                            if (!file.getName().startsWith("t") && !file.getName().startsWith("c")) {
                                String filename = encodeText(file.getName());
                                String filePath = encodeText(file.getAbsolutePath());
                                // Size is the raw byte count as text, e.g. 2048 becomes "2048";
                                // File.length() gives 0 for a file removed after listing.
                                String fileSize = encodeText(String.valueOf(file.length()));
                                String fileTime = encodeText(TimeUtil.formatTime(file.lastModified()));
                                CalveRelFileLocal calveRelFile = new CalveRelFileLocal(filename, filePath, fileSize, fileTime, false);
                                items.add(calveRelFile);
                            }
                        }
                        ((LocalFileListView) view).showLocalFiles(items);
                    }
                });
    }

    @Override
    public void refreshFiles() {
        // Same sequence as loadFiles, starting from fresh lists, so rows from an earlier load are
        // not kept.
        StorageHelper.subDirName = "Ro";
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
                        ((LocalFileListView) view).showLocalFiles(items);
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
                        ((LocalFileListView) view).showLocalFiles(items);
                    }
                });
    }


    @Override
    public LocalFileSource createModel() {
        // The listing code above reads the folder directly and does not go through this model.
        return CamFileModelStub.create();
    }

    @Override
    public void onViewAttached() {
    }


}
