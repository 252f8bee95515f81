/*
 * Builds one row per file in the "Photo" storage subfolder, plus a parallel preview entry per
 * file. loadFiles and refreshFiles delegate to loadPhotos and reloadPhotos, which share one
 * pipeline. Each sets the static StorageHelper.subDirName and lists the folder. It then collects
 * the entries in an Rx observer, sorts them, and builds both lists in onComplete. No name filter
 * is applied, so fileItems and previewItems always have the same length, and index i in each
 * refers to the same file.
 */
package app.movie.list;

import android.support.annotation.NonNull;

import app.album.stub.CamModelStub;
import app.devicelist.files.FileListSource;
import app.devicelist.files.FileListView;
import app.devicelist.files.LocalFileListPresenter;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.constant.CalveRelFilePreview;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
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

/**
 * Lists the local Photo folder newest first and publishes a matching preview list to
 * CalveRelApplication.
 */
public class PhotoListPresenter extends LocalFileListPresenter {


    /**
     * Rows for the view, in the same order as previewItems.
     */
    private List<CalveRelFileLocal> fileItems;
    /**
     * Holds only path and name; once built it becomes the shared CalveRelApplication.previewFiles.
     */
    private List<CalveRelFilePreview> previewItems;
    private List<File> files;
    /**
     * Written to the static StorageHelper.subDirName by both load paths before the folder is
     * listed.
     */
    private String folderName = "Photo";



    private static String encodeText(String str) {
        return StorageHelper.remapToCache(str);
    }

    private void loadPhotos() {
        StorageHelper.subDirName = folderName;
        fileItems = new ArrayList<>();
        previewItems = new ArrayList<>();
        fileItems.clear();
        previewItems.clear();
        files = new ArrayList<>();
        // getSubDirectory() may return null here; that case skips the Observable, shows the
        // still-empty fileItems and leaves previewFiles untouched.
        File currentDir = StorageHelper.getSubDirectory();
        if (currentDir !=null){
            File[] listing = currentDir.listFiles();
            // A null listing becomes an empty array, so onComplete still runs and publishes an
            // empty preview list.
            Observable.fromArray(listing != null ? listing : new File[0])
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new Observer<File>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }


                        @Override
                        public void onNext(File file) {
                            // Collected only; the sort below needs every entry first.
                            files.add(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ((FileListView) view).showLocalFiles(fileItems);
                        }

                        @Override
                        public void onComplete() {
                            // newest first
                            Collections.sort(files, (o1, o2) -> {
                                // Newer lastModified sorts first; equal stamps return 0, and since
                                // Collections.sort is stable they keep the listing order.
                                if (o1.lastModified() > o2.lastModified()) {
                                    return -1;
                                } else if (o1.lastModified() < o2.lastModified()) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            });
                            // There is no prefix filter here; every listed entry, subfolders
                            // included, yields one row and one preview.
                            for (File file : files) {
                                String filename = encodeText(file.getName());
                                String filePath = encodeText(file.getAbsolutePath());
                                String fileSize = encodeText(String.valueOf(file.length()));
                                String fileTime = encodeText(TimeUtil.formatTime(file.lastModified()));
                                CalveRelFileLocal calveRelFile = new CalveRelFileLocal(filename, filePath, fileSize, fileTime, false);
                                CalveRelFilePreview previewFile = new CalveRelFilePreview();
                                // Preview path and name are derived from the same File as the row,
                                // through the same remapToCache wrapper.
                                previewFile.setFilePath(encodeText(file.getAbsolutePath()));
                                previewFile.setFileName(encodeText(file.getName()));
                                fileItems.add(calveRelFile);
                                previewItems.add(previewFile);
                            }
                            // The old shared list is emptied before the field is repointed, so any
                            // code still holding the old reference sees an empty list rather than
                            // stale entries.
                            CalveRelApplication.previewFiles.clear();
                            // From here previewItems is the application-wide list itself; later
                            // changes to either reference are visible through both.
                            CalveRelApplication.previewFiles = previewItems;
                            ((FileListView) view).showLocalFiles(fileItems);
                        }
                    });
        }else {
            ((FileListView) view).showLocalFiles(fileItems);
        }

    }

    /**
     * Rebuilds both lists from new instances, so entries from the previous load do not carry over
     * even if this run fails.
     */
    private void reloadPhotos() {
        StorageHelper.subDirName = folderName;
        fileItems = new ArrayList<>();
        previewItems = new ArrayList<>();
        fileItems.clear();
        previewItems.clear();
        files = new ArrayList<>();
        // listFiles() runs on the calling thread before subscription; only per-entry delivery goes
        // through the Rx chain.
        File[] listing = StorageHelper.getSubDirectory().listFiles();
        Observable.fromArray(listing != null ? listing : new File[0])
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
                        ((FileListView)  view).showLocalFiles(fileItems);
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
                            String filename = encodeText(file.getName());
                            String filePath = encodeText(file.getAbsolutePath());
                            String fileSize = encodeText(String.valueOf(file.length()));
                            String fileTime = encodeText(TimeUtil.formatTime(file.lastModified()));
                            CalveRelFileLocal calveRelFile = new CalveRelFileLocal(filename, filePath, fileSize, fileTime, false);
                            CalveRelFilePreview previewFile = new CalveRelFilePreview();
                            previewFile.setFilePath(encodeText(file.getAbsolutePath()));
                            previewFile.setFileName(encodeText(file.getName()));
                            fileItems.add(calveRelFile);
                            previewItems.add(previewFile);

                        }
                        // Replaces the shared preview list in the same clear-then-assign order as
                        // loadPhotos.
                        CalveRelApplication.previewFiles.clear();
                        CalveRelApplication.previewFiles = previewItems;
                        ((FileListView) view).showRemoteFiles(fileItems);

                    }
                });
    }




    @NonNull
    public static PhotoListPresenter create() {
        return new PhotoListPresenter();
    }

    @Override
    public FileListSource createModel() {
        // The listing code reads the folder directly and does not touch this model.
        return CamModelStub.create();
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void loadFiles() {
        // Both entry points rebuild everything from the folder; there is no incremental update.
        loadPhotos();
    }



    @Override
    public void refreshFiles() {
        reloadPhotos();
    }
}
