/*
 * Lists, thumbnails and deletes the photos on the camera, and hands selected ones to a download
 * dialog. reset() clears the shared static photos list and starts a chain: loadFiles fetches a
 * front page, onListLoaded appends it and queues thumbnail copies, loadRearFiles fetches the rear
 * page at the same offset, and refresh sorts the list and pushes it to the view. A delete goes
 * from openFile's confirmation popup through confirmDelete to deleteSelected on a worker thread.
 * An AtomicInteger counts the replies so onDeleteFinished runs once on the main thread. reset()
 * must run before any delete, because it creates the Handler that path posts to.
 */
package app.album.dash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import app.camera.browse.CameraFileAdapter;
import app.camera.control.mstar.MstarCamView;
import app.camera.control.mstar.MstarPlaybackPresenter;
import app.camera.control.mstar.MstarRepository;
import app.cam.api.impl.MStarCamApi;

import cn.com.jalnenor.azdome.constant.AppConfig.AppDirectories;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.azdome.ui.widgets.TipPopup;
import cn.com.jalnenor.azdome.utils.SingleThreadExecutor;
import cn.com.dashview.R;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.StorageHelper;
import cn.com.privemex.util.ToastHelper;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public class MstarPhotoAlbumPresenter extends MstarPlaybackPresenter {

    /**
     * Local cache folder under StorageHelper.cacheDir that receives thumbnail copies and is handed
     * to the media scanner in refresh().
     */
    private File photoDir;
    private Context appContext;
    /**
     * Static, so every instance shares one list; reset() clears it and each loaded page is
     * appended to it.
     */
    public static List<MstarCameraDevice> photos = new ArrayList<>();
    /**
     * Set once a rear page comes back short or fails; while true, onListLoaded refreshes directly
     * instead of fetching the rear page.
     */
    private boolean reachedEnd;
    private Handler mainHandler;
    /**
     * Set by reset() so the first refresh() calls showFiles and later ones call appendFiles.
     */
    private boolean firstLoad;
    /**
     * Batch outcome: each successful reply sets it true and each failed reply sets it false, so at
     * the end it holds the result of whichever reply arrived last.
     */
    private boolean deleted = false;


    /**
     * Instances come from create(). The mkdirs result is not checked; a folder that cannot be made
     * surfaces only as printed IOExceptions in saveThumbnail.
     */
    private MstarPhotoAlbumPresenter(Context app) {
        this.appContext = app;
        String deviceDir = StorageHelper.cacheDir + "/Photo";

        photoDir = new File(deviceDir);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
    }

    private void onDeleteError(Activity mContext,Throwable throwable) {
        deleted = false;
        view.showMessage(mContext.getResources().getString(R.string.album_del_failed));
    }

    /**
     * Runs on the main thread when the pending count hits zero. With deleted true it posts an
     * RxBus event, shows the done message and reloads through reset(); otherwise it only calls
     * TipDialog.dismiss(), which is also what happens when nothing was selected.
     */
    private void onDeleteFinished(Activity mContext) {
        if (deleted) {
            RxBus.getInstance().post(10004, 996);
            view.showMessage(mContext.getResources().getString(R.string.album_del_done));
            reset();
        }
        TipDialog.dismiss();
    }

    /**
     * Each selected entry gets its own del request and is unselected right away, followed by a 200
     * ms pause that blocks only this worker thread.
     */
    private void deleteSelected(CameraFileAdapter devicesAdapter,Activity mContext) {
        deleted = false;
        // Starts at 1 as the loop's own share, so replies cannot reach zero while requests are
        // still being queued. Example: two selected files raise it to 3, both replies bring it to
        // 1, and the call after the loop takes it to 0.
        final AtomicInteger pending = new AtomicInteger(1);
        // Walking from the end means a reply that removes an already visited entry, at a higher
        // index, does not shift the indices still to come.
        for (int i = devicesAdapter.getDevices().size(); i > 0; i--) {
            final MstarCameraDevice file = devicesAdapter.getDevices().get(i - 1);
            if (file.getSelect()) {
                if (devicesAdapter.getDevices().get(i - 1).getSelect()) {
                    pending.incrementAndGet();
                    Disposable disposable = ((MstarRepository) model)
                            .queryFileUrl("del", file.getStrNamePath())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    onDeleted(devicesAdapter,file,s);
                                    onDeleteReplied(pending, mContext);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    onDeleteError(mContext,throwable);
                                    onDeleteReplied(pending, mContext);
                                }
                            });

                    // Add disposable to subscriptions
                    subscriptions.add(disposable);

                    devicesAdapter.getDevices().get(i - 1).setSelect(false);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Finish is reported once the last request is queued and every reply has arrived.
        onDeleteReplied(pending, mContext);

    }

    /**
     * Only the call that takes the count to exactly zero schedules onDeleteFinished, so the finish
     * runs once per batch. mainHandler is null until reset() has run.
     */
    private void onDeleteReplied(AtomicInteger pending, Activity mContext) {
        if (pending.decrementAndGet() == 0) {
            mainHandler.post(() -> onDeleteFinished(mContext));
        }
    }

    /**
     * Requests one front page of the Photo listing at the given offset; results go to
     * onListLoaded, errors to onLoadError, and the disposable is kept in subscriptions.
     */
    private void loadFiles(int mode) {
        Disposable disposable = ((MstarRepository) model)
                .fetchCamDetail("dir", "Photo", "all", 20, mode)
                .subscribe(
                        new Consumer<MStarCamBean>() {
                            @Override
                            public void accept(MStarCamBean mStarCamBean) throws Exception {
                                onListLoaded(mode,mStarCamBean);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onLoadError(throwable);
                            }
                        }
                );

        // Add disposable to subscriptions
        subscriptions.add(disposable);
    }

    private void loadRearFiles(int mode) {
        if (reachedEnd) {
            return;
        }
        Disposable disposable = ((MstarRepository) model)
                .fetchCamDetail("reardir", "Photo", "all", 20, mode)
                .subscribe(
                        new Consumer<MStarCamBean>() {
                            @Override
                            public void accept(MStarCamBean mStarCamBean) throws Exception {
                                onRearListLoaded(mStarCamBean);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onRearLoadError(throwable);
                            }
                        }
                );

        // Add disposable to subscriptions
        subscriptions.add(disposable);
    }

    /**
     * Only the application context is stored, so the presenter keeps no reference to an Activity.
     */
    public static MstarPhotoAlbumPresenter create(Context app) {
        Context appContext = app.getApplicationContext();
        return new MstarPhotoAlbumPresenter(appContext);
    }

    /**
     * The copy is queued on the shared single-thread executor, so thumbnails are saved one at a
     * time off the caller's thread.
     */
    private void downloadThumbnail(String ntpth) {
        String url = "http://192.72.1.1" + ntpth;
        // The local name is the path from the first IMG onward; without IMG, indexOf gives -1 and
        // substring throws.
        String filename = ntpth.substring(ntpth.indexOf("IMG"));
        Runnable networkTask = () -> saveThumbnail(url, filename);
        SingleThreadExecutor.getInstance().execute(networkTask);
    }

    /**
     * Copies Glide's downloaded file into photoDir under the given name. Failures are only
     * printed; finally closes whichever streams were opened, also after the early return.
     */
    private void saveThumbnail(String url, String filename) {
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            // get() blocks until the download finishes, which is why this runs on the executor.
            File f = (File) Glide.with(appContext)
                    .download(url)
                    .submit()
                    .get();
            inStream = new FileInputStream(f);
            File save = new File(photoDir, filename);
            // Skips the copy when the target's canonical path falls outside photoDir, as with a
            // name containing ../ segments.
            if (!isInsideDir(photoDir, save)) {
                return;
            }
            outStream = new FileOutputStream(save);
            byte[] b = new byte[8192];
            int len;
            while ((len = inStream.read(b)) > 0) {
                outStream.write(b, 0, len);
            }
        } catch (ExecutionException | InterruptedException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null)
                    inStream.close();
                if (outStream != null) {
                    outStream.flush();
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // The trailing separator stops a sibling sharing the prefix from matching: with base
        // /c/Photo/, /c/Photo2/a.jpg is rejected and /c/Photo/a.jpg passes.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * A front page with fewer than 20 entries makes the view show its empty state, yet the entries
     * are still appended with thumbnails queued; the chain then ends in refresh() or fetches the
     * rear page.
     */
    private void onListLoaded(int mode, MStarCamBean root) {
        if (root.getAmount() < 20) {
            view.showEmpty();
        }

        for (MStarCamItemBean file : root.getFile()) {
            MstarCameraDevice mediabean = new MstarCameraDevice("Photo",file.getName_(),file.getSize_(),file.getTime_());
            downloadThumbnail(file.getName_());
            photos.add(mediabean);
        }
        if (reachedEnd) {
            refresh();
        } else {
            loadRearFiles(mode);
        }
    }

    /**
     * The view shows its empty state; a RuntimeException or SocketTimeoutException still refreshes
     * with what the list holds, and any other error only shows a toast.
     */
    private void onLoadError(Throwable throwable) {
        view.showEmpty();
        if (throwable instanceof RuntimeException) {
            refresh();
        } else if (throwable instanceof SocketTimeoutException) {
            refresh();
        } else {
            ToastHelper.showShortRes(R.string.dash_setting_error);
        }
    }

    /**
     * Sets reachedEnd so later pages skip the rear listing, then makes the same refresh-or-toast
     * choice as onLoadError.
     */
    private void onRearLoadError(Throwable throwable) {
        reachedEnd = true;
        if (throwable instanceof RuntimeException) {
            refresh();
        } else if (throwable instanceof SocketTimeoutException) {
            refresh();
        } else {
            ToastHelper.showShortRes(R.string.dash_setting_error);
        }
    }

    /**
     * A rear page with fewer than 20 entries marks the end: 20 entries keep paging open, 7 close
     * it. Entries are appended and the view refreshed either way.
     */
    private void onRearListLoaded(MStarCamBean root) {
        if (root.getAmount() < 20) {
            reachedEnd = true;
        }
        for (MStarCamItemBean file : root.getFile()) {
            MstarCameraDevice mediabean = new MstarCameraDevice("Photo",file.getName_(),file.getSize_(),file.getTime_());
            downloadThumbnail(file.getName_());
            photos.add(mediabean);
        }
        refresh();
    }

    /**
     * Shows the wait dialog on the calling thread, then moves deleteSelected to a new thread so
     * its pauses do not block the UI.
     */
    private void confirmDelete(Activity mContext, CameraFileAdapter devicesAdapter) {

        com.kongzue.dialog.v3.WaitDialog.show((AppCompatActivity) mContext, R.string.dash_cam_del);
        new Thread(new Runnable() {
            @Override
            public void run() {

                deleteSelected(devicesAdapter, mContext);
            }
        }).start();
    }

    /**
     * Marks the batch as deleted, removes the entry from the adapter's list and notifies the
     * adapter; the reply string is unused.
     */
    private void onDeleted(CameraFileAdapter devicesAdapter,MstarCameraDevice file,String url) {

        deleted = true;
        devicesAdapter.getDevices().remove(file);
        devicesAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the media scanner to scan photoDir, sorts the shared list with MStarSortClass when it
     * holds two or more items, and passes the whole list, not only the new page, to the view.
     */
    @Override
    public void refresh() {
        appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoDir)));
        if(photos!=null&&photos.size()>1){
            Comparator comp = new MStarSortClass();
            //排序
            Collections.sort(photos, comp);
        }


        if (firstLoad) {
            firstLoad = false;
            ((MstarCamView)view).showFiles(photos);
        } else {
            ((MstarCamView)view).appendFiles(photos);
        }
    }

    /**
     * Full reload from offset 0 with cleared list and flags; also lazily creates the main-thread
     * Handler the delete path needs.
     */
    @Override
    public void reset() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        photos.clear();
        reachedEnd = false;
        firstLoad = true;
        loadFiles(0);
    }

    /**
     * Page number becomes an offset of 20 per page: setMode(2) loads from offset 40.
     */
    @Override
    public void setMode(int mode) {
        loadFiles(mode* 20);
    }

    /**
     * Collects selected entries not yet in the local photo folder and opens the download dialog
     * for them under the Photo tag; nothing opens when the list is empty.
     */
    @Override
    public void showFileDialog(FragmentManager fragmentManager,final CameraFileAdapter devicesAdapter) {
        List<DataFile> files = new ArrayList<>();
        for (int i = devicesAdapter.getDevices().size(); i > 0; i--) {
            MstarCameraDevice deviceFile = devicesAdapter.getDevices().get(i - 1);
            if (deviceFile.getSelect()) {
                // Checks AppDirectories.photoDir, the download target, not the thumbnail cache
                // held in the photoDir field.
                if (!StorageHelper.fileExists(AppDirectories.photoDir + deviceFile.getStrFileName())) {
                    DataFile file = new DataFile(deviceFile.getStrFileName(),deviceFile.getStrUrlPath());
                    files.add(file);
                }
            }
        }
        if (files.size()>=1){
            Fragmentdialog_Downloading downloadingFragment = new Fragmentdialog_Downloading();
            downloadingFragment.setDownloadList(files,"Photo");
            downloadingFragment.setProgressListener(devicesAdapter);
            downloadingFragment.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onComplete2() {
                    ToastHelper.showShortRes(R.string.success_saved);
                }

                @Override
                public void onCancel() {
                }
            });
            downloadingFragment.show(fragmentManager, "dialog");
        }
    }

    /**
     * Shows a five-second confirmation popup at the bottom; only its confirm action starts
     * deleting the selected entries.
     */
    @Override
    public void openFile(CameraFileAdapter devicesAdapter, Activity mContext) {
        TipPopup.Builder builder = new TipPopup.Builder(mContext);
        builder.setIcon(R.mipmap.snack_bar_warning);
        builder.setMessage(R.string.album_del_confirm);
        builder.setDuration(5 * 1000);
        builder.setColor(R.color.domestic_main_red);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAction(R.string.cam_album_confirm, new TipPopup.ActionClickListener() {
            @Override
            public void onActionClick() {
                confirmDelete(mContext, devicesAdapter);
            }
        });
        builder.show();
    }

    @Override
    public MstarRepository createModel() {
        return MStarCamApi.create();
    }

    @Override
    public void onViewAttached() {
    }

}
