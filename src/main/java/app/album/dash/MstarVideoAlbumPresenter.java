/*
 * Lists, thumbnails and deletes the files in the camera's DCIM listing, and hands selected ones to
 * a download dialog. reset() clears the shared static devices list and starts the chain: loadFiles
 * fetches a front page, onListLoaded appends it and queues thumbnail copies, loadRearFiles fetches
 * the rear page at the same offset, and refresh sorts the list and pushes it to the view. A delete
 * runs from openFile's popup through confirmDelete to deleteSelected on a worker thread, where an
 * AtomicInteger counts replies so onDeleteDone runs once on the main thread. reset() must run
 * first, since it creates the Handler that path posts to.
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
import app.camera.control.mstar.MstarDeviceView;
import app.camera.control.mstar.MstarFileListPresenter;
import app.camera.control.mstar.MstarFileSource;
import app.cam.api.impl.MStarCamApiFull;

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

public class MstarVideoAlbumPresenter extends MstarFileListPresenter {

    /**
     * Set once a rear page is short or fails; while true, front pages refresh without asking for
     * the rear list.
     */
    private boolean reachedEnd;
    /**
     * Makes the first refresh() after reset() replace the view's content with showFiles instead of
     * appendFiles.
     */
    private boolean firstLoad;
    /**
     * Local thumbnail cache under StorageHelper.cacheDir, also the folder handed to the media
     * scanner.
     */
    private File videoDir;
    private Context appContext;
    /**
     * Static, so all instances share this list; reset() clears it and every loaded page is
     * appended.
     */
    private static List<MstarCameraDevice> devices = new ArrayList<>();
    private Handler mainHandler;


    /**
     * Instances come from create(); a failed mkdirs is not checked and only shows up as printed
     * IOExceptions when thumbnails are saved.
     */
    private MstarVideoAlbumPresenter(Context app) {
        this.appContext = app;

        String deviceDir = StorageHelper.cacheDir + "/Video";
        videoDir = new File(deviceDir);
        if (!videoDir.exists()) {
            videoDir.mkdirs();        }
    }

    /**
     * Runs once per batch on the main thread and reports success whatever the individual replies
     * were: posts an RxBus event, dismisses the dialog, shows the done message and reloads the
     * list.
     */
    private void onDeleteDone(Activity mContext) {
        RxBus.getInstance().post(10004, 996);
        TipDialog.dismiss();
        view.showMessage(mContext.getResources().getString(R.string.album_del_done));
        reset();
    }

    /**
     * Sends one del request per selected entry from the worker thread, unselecting it at once and
     * pausing 200 ms before looking at the next entry.
     */
    private void deleteSelected(CameraFileAdapter devicesAdapter,Activity mContext) {
        // Starts at 1 for the loop's own share, released by the delayed runnable below. Example:
        // three selected files raise it to 4; three replies bring it to 1 and the delayed call to
        // 0.
        final AtomicInteger pending = new AtomicInteger(1);
        // Going from the end keeps the indices still to visit stable when a reply removes an entry
        // already passed.
        for (int i = devicesAdapter.getDevices().size(); i > 0; i--) {
            final MstarCameraDevice file = devicesAdapter.getDevices().get(i - 1);
            if (file.getSelect()) {
                if (devicesAdapter.getDevices().get(i - 1).getSelect()) {
                    pending.incrementAndGet();
                    Disposable disposable = ((MstarFileSource)model)
                            .queryFileUrl("del", file.getStrNamePath())
                            .subscribe(
                                    new Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Exception {
                                            // A successful reply removes the entry from the
                                            // adapter's list and notifies the adapter before
                                            // counting down.
                                            devicesAdapter.getDevices().remove(file);
                                            devicesAdapter.notifyDataSetChanged();
                                            onDeleteFinished(pending, mContext);
                                        }
                                    },
                                    new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            onDeleteError(mContext,throwable);
                                            onDeleteFinished(pending, mContext);
                                        }
                                    }
                            );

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
        // Fires 200 ms after the last request is queued and releases the loop's own count.
        // onDeleteDone runs only once every delete response has also arrived.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                onDeleteFinished(pending, mContext);

            }
        }, 200);
    }

    /**
     * Fetches one front page of the DCIM listing at the given offset; the disposable is kept in
     * subscriptions.
     */
    private void loadFiles(int mode) {
        Disposable disposable = ((MstarFileSource) model)
                .fetchCamDetail("dir", "DCIM", "all", 20, mode)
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

    /**
     * Rear counterpart at the same offset; returns at once when reachedEnd is set.
     */
    private void loadRearFiles(int mode) {
        if (reachedEnd) {
            return;
        }
        Disposable disposable = ((MstarFileSource) model)
                .fetchCamDetail("reardir", "DCIM", "all", 20, mode)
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
     * Only the application context is kept, so no Activity is referenced by the presenter.
     */
    public static MstarVideoAlbumPresenter create(Context app) {
        Context appContext = app.getApplicationContext();
        return new MstarVideoAlbumPresenter(appContext);
    }

    private void downloadThumbnail(String ntpth) {
        // Drops the first four characters of the listed path and puts the rest after the host's
        // /thumb/ prefix. Example: /SD/Normal/FILE1.MOV becomes /thumb/Normal/FILE1.MOV; a path
        // shorter than four characters throws.
        String url = "http://192.72.1.1/thumb/" + ntpth.substring(4);
        // The saved name starts at the first FILE, so the example saves FILE1.MOV; a path without
        // FILE makes substring throw.
        String filename = ntpth.substring(ntpth.indexOf("FILE"));
        Runnable networkTask = () -> saveThumbnail(url, filename);
        // The single-thread executor runs the blocking downloads one after another away from the
        // caller.
        SingleThreadExecutor.getInstance().execute(networkTask);
    }

    /**
     * Copies Glide's downloaded file into videoDir; errors are printed and swallowed, and finally
     * closes whatever streams opened, also after the early return.
     */
    private void saveThumbnail(String url, String filename) {
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            File f = (File) Glide.with(appContext)
                    .download(url)
                    .submit()
                    .get();
            inStream = new FileInputStream(f);
            File saveFile = new File(videoDir, filename);
            // Rejects a name whose canonical path leaves videoDir, such as one with ../ segments.
            if (!isInsideDir(videoDir, saveFile)) {
                return;
            }
            outStream = new FileOutputStream(saveFile);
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
        // Appending the separator makes /c/Video2/x fail against a base of /c/Video/ while
        // /c/Video/x passes.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * A front page with fewer than 20 entries makes the view show its empty state, but its entries
     * are still appended with thumbnails queued; then either refresh() or the rear page follows.
     */
    private void onListLoaded(int mode, MStarCamBean root) {
        if (root.getAmount() < 20) {
            view.showEmpty();
        }

        for (MStarCamItemBean file : root.getFile()) {
            MstarCameraDevice mediabean = new MstarCameraDevice("DCIM",file.getName_(),file.getSize_(),file.getTime_());
            downloadThumbnail(file.getName_());
            devices.add(mediabean);
        }
        if (reachedEnd) {
            refresh();
        } else {
            loadRearFiles(mode);
        }
    }

    /**
     * Shows the empty state; RuntimeException and SocketTimeoutException still refresh with the
     * current list, other errors only show a toast.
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
     * Marks the end so later pages skip the rear listing, then refreshes or toasts as onLoadError
     * does.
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
     * Fewer than 20 rear entries close paging: 20 keep it open, 5 end it. The list is refreshed in
     * both cases.
     */
    private void onRearListLoaded(MStarCamBean root) {
        if (root.getAmount() < 20) {
            reachedEnd = true;
        }
        for (MStarCamItemBean file : root.getFile()) {
            MstarCameraDevice mediabean = new MstarCameraDevice("DCIM",file.getName_(),file.getSize_(),file.getTime_());
            downloadThumbnail(file.getName_());
            devices.add(mediabean);
        }
        refresh();
    }

    /**
     * The wait dialog is shown on the caller's thread; deleteSelected moves to a new thread so its
     * pauses never block the UI.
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
     * Only reports the failure; the entry stays in the list and the count still goes down in the
     * caller.
     */
    private void onDeleteError(Activity mContext,Throwable throwable) {
        view.showMessage(mContext.getResources().getString(R.string.album_del_failed));
    }

    /**
     * Only the decrement that reaches exactly zero posts onDeleteDone to the main thread, once per
     * batch.
     */
    private void onDeleteFinished(AtomicInteger pending, Activity mContext) {
        if (pending.decrementAndGet() == 0) {
            mainHandler.post(() -> onDeleteDone(mContext));
        }
    }

    /**
     * Triggers a media scan of videoDir, sorts the shared list with MStarSortClass when it has two
     * or more items, and hands the whole list to the view.
     */
    @Override
    public void refresh() {
        appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(videoDir)));
        if(devices!=null&&devices.size()>1){
            Comparator comp = new MStarSortClass();
            //排序
            Collections.sort(devices, comp);
        }


        if (firstLoad) {
            firstLoad = false;
            ((MstarDeviceView)view).showFiles(devices);
        } else {
            ((MstarDeviceView)view).appendFiles(devices);
        }
    }

    /**
     * Full reload from offset 0; also lazily creates the main-thread Handler used by both delete
     * countdown posts.
     */
    @Override
    public void reset() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        devices.clear();
        reachedEnd = false;
        firstLoad = true;
        loadFiles(0);
    }

    /**
     * Each page step is 20 entries: setMode(3) fetches from offset 60.
     */
    @Override
    public void setMode(int mode) {
        loadFiles(mode * 20);

    }

    /**
     * Gathers selected entries missing from AppDirectories.movieDir and opens the download dialog
     * for them under the Movie tag; nothing opens when none remain.
     */
    @Override
    public void showFileDialog(FragmentManager fragmentManager,final CameraFileAdapter devicesAdapter) {
        List<DataFile>  files = new ArrayList<>();
        for (int i = devicesAdapter.getDevices().size(); i > 0; i--) {
            MstarCameraDevice deviceFile = devicesAdapter.getDevices().get(i - 1);
            if (deviceFile.getSelect()) {
                if (!StorageHelper.fileExists(AppDirectories.movieDir + deviceFile.getStrFileName())) {
                    DataFile file = new DataFile(deviceFile.getStrFileName(),deviceFile.getStrUrlPath());
                    files.add(file);
                }

            }
        }
        if (files.size()>=1){
            Fragmentdialog_Downloading downloadingFragment = new Fragmentdialog_Downloading();
            downloadingFragment.setDownloadList(files,"Movie");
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
     * Shows a five-second confirmation popup; only its confirm action starts deleting the selected
     * entries.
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

    /**
     * Supplies the model that listing and delete calls cast to MstarFileSource.
     */
    @Override
    public MstarFileSource createModel() {
        return MStarCamApiFull.create();
    }

    @Override
    public void onViewAttached() {
    }

}
