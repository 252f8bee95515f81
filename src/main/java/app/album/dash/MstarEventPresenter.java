/*
 * Lists the emergency or lock recordings on the camera's SD card page by page and caches their
 * thumbnails in an "Event" folder under the app cache. reset() clears the shared list and loads
 * the first page of the front folder ("dir"). Each front page is followed by one page of the rear
 * folder ("reardir") at the same offset, and then refresh() sorts the list and hands it to the
 * view. Each listed file also queues a thumbnail download on the single-thread executor; the copy
 * lands in the event folder through a path check. showFileDialog() downloads the selected
 * recordings that are not already in the record directory.
 */
package app.album.dash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;

import app.camera.browse.CameraFileAdapter;
import app.camera.control.mstar.MstarCamListView;
import app.camera.control.mstar.MstarCamSource;
import app.camera.control.mstar.MstarFilePresenter;
import app.cam.api.impl.MStarCamApiAlt;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.azdome.utils.SingleThreadExecutor;
import cn.com.dashview.R;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.StorageHelper;
import cn.com.privemex.util.ToastHelper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MstarEventPresenter extends MstarFilePresenter {

    private String dirName;
    /**
     * Static, so every instance shares one list; reset() clears it and each page handler appends
     * to it.
     */
    private static List<MstarCameraDevice> devices = new ArrayList<>();
    /**
     * Set by reset() so that the first refresh() replaces the view's list; refresh() then clears
     * it, and later calls append.
     */
    private boolean isRefresh;
    /**
     * Becomes true once the rear folder returns a short page or fails; loadRear() then stops, and
     * onDirLoaded() goes straight to refresh().
     */
    private boolean isEnd;
    private Context context;
    private File eventDir;

    private MstarEventPresenter(Context ctx) {
        context = ctx;
        String path = StorageHelper.cacheDir + "/Event";
        eventDir = new File(path);
        // Creates missing parent folders too; the result of mkdirs() is ignored, so a failure
        // shows up later as an IOException in saveThumb().
        if (!eventDir.exists()) {
            eventDir.mkdirs();
        }
    }

    /**
     * The name must be at least 4 characters long and must contain "EMER", or substring throws.
     * For "abcdEMER_1.JPG", the URL tail is "EMER_1.JPG" and the local name is also "EMER_1.JPG".
     */
    private void downloadThumb(String name) {
        String url = "http://203.0.113.1/thumb/" + name.substring(4);
        String subName = name.substring(name.indexOf("EMER"));
        // The work runs on the shared single-thread executor, so thumbnails are fetched one at a
        // time, in the order they were listed.
        Runnable task = () -> saveThumb(url, subName);
        SingleThreadExecutor.getInstance().execute(task);
    }

    private void saveThumb(String url, String name) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // get() blocks until Glide has the file. This is acceptable only because the method
            // runs on the executor thread, never on the main thread.
            File fromFile = Glide.with(context).download(url).submit().get();
            fis = new FileInputStream(fromFile);

            byte[] buf = new byte[1024 * 8];

            File toFile = resolveInEventDir(name);
            fos = new FileOutputStream(toFile);

            int len;
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }

        } catch (InterruptedException | ExecutionException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {fis.close();}
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both paths are made canonical before comparing, so a name such as "../x" resolves outside
     * eventDir and is refused. The IOException is then caught in saveThumb(), and nothing is
     * written.
     */
    private File resolveInEventDir(String name) throws IOException {
        File base = eventDir.getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Thumbnail name outside event folder: " + name);
        }
        return target;
    }

    private void onDirLoaded(int offset, MStarCamBean value) {
        // A page holding fewer than 20 entries makes the view show its empty state, even when that
        // page still holds some files.
        if (value.getAmount() < 20) {
            view.showEmpty();
        }
        for (MStarCamItemBean itemBean : value.getFile()) {
            MstarCameraDevice device = new MstarCameraDevice("Event",
                    itemBean.getName_(),
                    itemBean.getSize_(),
                    itemBean.getTime_());
            downloadThumb(itemBean.getName_());
            devices.add(device);
        }
        // Moves on to the rear folder at the same offset unless it is already exhausted.
        if (isEnd) {
            refresh();
        } else {
            loadRear(offset);
        }
    }

    private void onDirError(Throwable thr) {
        view.showEmpty();
        // Runtime errors and timeouts still show whatever has been collected so far. Any other
        // error only logs and shows a toast, so the view is not updated.
        if (thr instanceof RuntimeException) {
            refresh();
        } else if (thr instanceof SocketTimeoutException) {
            refresh();
        } else {
            CalveRelLog.logError("ltnq", String.valueOf(thr));
            ToastHelper.showShortRes(R.string.dash_setting_error);
        }
    }

    private void onRearLoaded(MStarCamBean value) {
        // A page shorter than the 20 requested means the rear folder has no more files, so later
        // front pages skip it.
        if (value.getAmount() < 20) {
            isEnd = true;
        }
        for (MStarCamItemBean itemBean : value.getFile()) {
            MstarCameraDevice device = new MstarCameraDevice("Event",
                    itemBean.getName_(),
                    itemBean.getSize_(),
                    itemBean.getTime_());
            downloadThumb(itemBean.getName_());
            devices.add(device);
        }

        // Every rear page ends with a refresh(), so the front and rear entries of one offset reach
        // the view together.
        refresh();
    }

    private void onRearError(Throwable thr) {
        isEnd = true;
        if (thr instanceof RuntimeException) {
            refresh();
        } else if (thr instanceof SocketTimeoutException) {
            refresh();
        } else {
            CalveRelLog.logError("ltnq", String.valueOf(thr));
            ToastHelper.showShortRes(R.string.dash_setting_error);
        }
    }

    private void loadDir(int offset) {
        // Requests up to 20 entries of the front folder, starting at offset. The subscription is
        // kept in subscriptions, where the base presenter presumably manages its lifetime.
        subscriptions.add(((MstarCamSource) model).fetchCamDetail("dir", dirName, "all", 20, offset)
                .subscribe(value -> onDirLoaded(offset, value), thr -> onDirError(thr)));
    }

    private void loadRear(int offset) {
        if (isEnd) {
            return;
        }
        subscriptions.add(((MstarCamSource) model).fetchCamDetail("reardir", dirName, "all", 20, offset)
                .subscribe(value -> onRearLoaded(value), thr -> onRearError(thr)));
    }

    public static MstarEventPresenter newInstance(Context context) {
        // Only the application context is stored, so the presenter's broadcasts and Glide calls do
        // not depend on the calling Activity.
        return new MstarEventPresenter(context.getApplicationContext());
    }

    @Override
    public void refresh() {
        // Asks the media scanner to pick up the thumbnails cached in the event folder.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(eventDir)));
        // Sorting happens in place on the shared list, so the appended entries take their sorted
        // positions before the view gets them.
        if (devices != null && devices.size() > 1) {
            MStarSortClass sortClass = new MStarSortClass();
            Collections.sort(devices, sortClass);
        }
        if (isRefresh) {
            isRefresh = false;
            ((MstarCamListView) view).showFiles(devices);
        } else {
            ((MstarCamListView) view).appendFiles(devices);
        }
    }

    @Override
    public void reset() {
        devices.clear();
        isEnd = false;
        isRefresh = true;
        // The "S04" device keeps these recordings in "Lock"; every other device uses "Event".
        if ("S04".equals(AppConfig.deviceName)) {dirName = "Lock";}
        else {dirName = "Event";}
        loadDir(0);
    }

    @Override
    public void setMode(int pos) {
        // Pages are 20 entries long, so pos 2 starts at offset 40.
        int offset = pos * 20;
        loadDir(offset);
    }

    @Override
    public void showFileDialog(FragmentManager fragmentManager, CameraFileAdapter adapter) {
        List<DataFile> downloadList = new ArrayList<>();
        // Walks the adapter from the last entry to the first. A selected file goes into the
        // download list only if no file of the same name exists in the record directory.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            MstarCameraDevice device = (MstarCameraDevice) adapter.getDevices().get(i - 1);
            if (device.getSelect()) {
                if (!StorageHelper.fileExists(AppConfig.AppDirectories.recordDir + device.getStrFileName())) {
                    downloadList.add(new DataFile(device.getStrFileName(),
                            device.getStrUrlPath()));
                }
            }
        }
        // The dialog opens only when at least one selected file still needs downloading.
        if (downloadList.size() >= 1) {
            Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
            dialog.setDownloadList(downloadList,"Ro");
            dialog.setProgressListener(adapter);
            dialog.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onComplete2() {
                    ToastHelper.showShortRes(R.string.success_saved);
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show(fragmentManager, "dialog");
        }
    }

    @Override
    public MstarCamSource createModel() {
        return MStarCamApiAlt.create();
    }

    @Override
    public void onViewAttached() {
    }
}
