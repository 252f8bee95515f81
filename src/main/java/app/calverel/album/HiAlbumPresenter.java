/*
 * Builds the camera album from two SD-card folders and handles downloading and removing the
 * selected files. reset() clears the shared static list, asks the camera for the front folder's
 * file count, then fetches that many names. appendLockFiles() turns them into HiCameraDevice
 * entries and calls refresh(), which does the same for the back folder. appendNormalFiles() then
 * pushes the combined list to the view, either replacing it or appending to it depending on
 * isRefresh. setSelectMode() sets that flag and restarts the chain, while openFile() sends one
 * request per selected entry and drops each entry from the adapter when its request succeeds.
 */
package app.calverel.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import app.camera.adapter.GalleryAdapter;
import app.cam.api.CamApi;
import app.camera.control.hi.HiFileDetailPresenter;
import app.camera.control.hi.HiFileDetailsView;
import app.camera.control.hi.HiFileUrlService;
import app.synenex.command.SynenexListClient;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.azdome.utils.CameraResponseParser;
import cn.com.dashview.R;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.StorageHelper;
import cn.com.privemex.util.ToastHelper;
import cn.com.privemex.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HiAlbumPresenter extends HiFileDetailPresenter {
    /**
     * The list and the last parsed count are static, so they are shared by every instance. The
     * count is written in doOnNext and read in the following flatMap of the same chain.
     */
    private static List<HiCameraDevice> devices = new ArrayList<>();
    private static String sizeText;
    private boolean isRefresh = false;

    /**
     * A null reply ends the chain here, so the back folder is not loaded and the view is not
     * updated.
     */
    private void appendLockFiles(String data) {
        if (data == null) {
            return;
        }

        // This prefix length is cut from each returned path to get the bare file name, which
        // begins with a 10-character date-like part followed at index 11 by a 6-digit time.
        String startStrip = "sd" + "//" + AppConfig.SdCardFolders.frontNormalFolder + "/";

        List<String> fileList = new ArrayList<>();
        CameraResponseParser.splitSemicolon(data, fileList);
        for (String x : fileList) {
            HiCameraDevice device = new HiCameraDevice();
            device.setStrFileName(x.substring(startStrip.length()));
            device.setStrUrlPath("http://192.168.0.1/" + x);
            // The last 4 characters are replaced with ".THM", so "x.MP4" gets the thumbnail
            // "x.THM".
            device.setStrUrlImg("http://192.168.0.1/" + x.substring(0, x.length() - 4) + ".THM");
            device.setStrNamePath(x);
            device.setStrNameTime(device.getStrFileName().substring(0, 10));
            device.setStrhifr(0);
            device.setLock(false);

            // The six digits "123456" become "1234:56" after the first insert, and "12:34:56"
            // after the second. Inserting at 4 first keeps index 2 pointing at the right place.
            StringBuilder liveTime = new StringBuilder(device.getStrFileName().substring(11, 17));
            liveTime.insert(4, ":");
            liveTime.insert(2, ":");
            device.setStrLiveTime(liveTime.toString());
            devices.add(device);
        }
        // Lets refresh() fetch the back folder into the same list once the front folder is in.
        refresh();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadFile(String fileName) {
        // Sends command 4003 for fileName and only logs the reply. This subscription is not added
        // to subscriptions.
        CamApi camApi = RetrofitHelper.createXmlService("http://192.168.1.254",CamApi.class);
        camApi.getListCmdWithStr(1,4003,fileName)
                .compose(RxSchedulers.ioToMain())
                .subscribe(data -> {
                    CalveRelLog.logDebug("ltnq", String.valueOf(data));
                }, thr -> {
                    CalveRelLog.logError("ltnq error", String.valueOf(thr));
                });
    }

    private void onLockLoadError(Throwable thr) {
        ToastHelper.showShortRes(R.string.dash_setting_error);
        CalveRelLog.logError("ltnq", thr.toString());
        // After this error the chain stops, so neither folder reaches the view.
        view.hideLoading();
    }

    private void appendNormalFiles(String data) {
        if (data != null) {

            String startStrip = "sd" + "//" + AppConfig.SdCardFolders.backNormalFolder + "/";

            List<String> fileList = new ArrayList<>();
            CameraResponseParser.splitSemicolon(data, fileList);
            for (String x : fileList) {
                HiCameraDevice device = new HiCameraDevice();
                device.setStrFileName(x.substring(startStrip.length()));
                device.setStrUrlPath("http://192.168.0.1/" + x);
                device.setStrUrlImg("http://192.168.0.1/" + x.substring(0, x.length() - 4) + ".THM");
                device.setStrNamePath(x);
                // Back-folder entries are marked 1, front-folder entries 0.
                device.setStrhifr(1);
                device.setLock(false);
                device.setStrNameTime(device.getStrFileName().substring(0, 10));
                StringBuilder liveTime = new StringBuilder(device.getStrFileName().substring(11, 17));

                liveTime.insert(4, ":");
                liveTime.insert(2, ":");
                device.setStrLiveTime(liveTime.toString());

                devices.add(device);
            }
        }

        //显示所有数据或者追加显示
        if (isRefresh) {
            ((HiFileDetailsView) view).appendFiles(devices);
        } else {
            ((HiFileDetailsView) view).showFiles(devices);
        }
    }

    private void onNormalLoadError(Throwable thr) {
        ToastHelper.showShortRes(R.string.dash_setting_error);
        CalveRelLog.logError("ltnq error",thr.toString());
        view.hideLoading();
        // The front-folder entries collected so far are still shown when the back folder fails.
        if (isRefresh) {
            ((HiFileDetailsView) view).appendFiles(devices);
        } else {
            ((HiFileDetailsView) view).showFiles(devices);
        }
    }

    @Override
    public void refresh() {
        // The first request returns name=value pairs, and "count" gives the number of files. The
        // second request asks for indexes 0 to count-1; for example, a count of "15" gives 0..14.
        // A missing count makes parseInt throw, which ends up in onNormalLoadError().
        subscriptions.add(((HiFileUrlService) model).queryThumbUrl(AppConfig.SdCardFolders.backNormalFolder)
                .doOnNext(value -> {
                    TreeMap<String, String> map = new TreeMap<>();
                    CameraResponseParser.parseVars(value, map);
                    sizeText = map.get("count");
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(realUrl -> RetrofitHelper
                        .createScalarsService("http://192.168.0.1/cgi-bin/synenex/",CamApi.class)
                        .getDirFileList(AppConfig.SdCardFolders.backNormalFolder, 0,
                                Integer.parseInt(sizeText) - 1))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> appendNormalFiles(data), thr -> onNormalLoadError(thr)));
    }

    /**
     * 数据刷新区域 调用链:
     * reset() -> appendLockFiles -> refresh() -> appendNormalFiles
     */
    @Override
    public void reset() {
        // Clearing before the front folder loads means each reset() rebuilds the whole list from
        // both folders.
        devices.clear();
        subscriptions.add(((HiFileUrlService) model).queryThumbUrl(AppConfig.SdCardFolders.frontNormalFolder)
                .doOnNext(value -> {
                    TreeMap<String, String> map = new TreeMap<>();
                    CameraResponseParser.parseVars(value, map);
                    sizeText = map.get("count");
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(realUrl -> RetrofitHelper
                        .createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class)
                        .getDirFileList(AppConfig.SdCardFolders.frontNormalFolder, 0,
                                Integer.parseInt(sizeText) - 1))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> appendLockFiles(data), thr -> onLockLoadError(thr)));
    }

    @Override
    public void showFileDialog(FragmentManager fragmentManager, GalleryAdapter adapter) {
        List<DataFile> downloadList = new ArrayList<>();
        // Same selection walk as for downloads, checked against the movie directory. Files already
        // present are skipped.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            HiCameraDevice device = (HiCameraDevice) adapter.getDevices().get(i - 1);
            if (device.getSelect()) {
                if (!StorageHelper.fileExists(AppConfig.AppDirectories.movieDir + device.getStrFileName())) {
                    downloadList.add(new DataFile(device.getStrFileName(),
                            device.getStrUrlPath()));
                }
            }
        }
        if (downloadList.size() >= 1) {
            Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
            dialog.setDownloadList(downloadList,"Movie");
            dialog.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onComplete2() {
                    // Posts bus event 10004 with value 996 after a completed download, the same
                    // post openFile() makes.
                    RxBus.getInstance().post(10004, 996);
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
    public void setSelectMode(boolean isRefresh) {
        // The flag is stored before reset(), because appendNormalFiles() reads it at the end of
        // the chain this call starts.
        this.isRefresh = isRefresh;
        reset();
    }

    @Override
    public void openFile(GalleryAdapter adapter,Activity mContext) {
        // Each selected entry gets its own request and is deselected right away. Its removal from
        // the adapter happens only when its request succeeds.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            HiCameraDevice device = (HiCameraDevice) adapter.getDevices().get(i - 1);
            if (device.getSelect()) {
                if (((HiCameraDevice) adapter.getDevices().get(i - 1)).getSelect()) {
                    subscriptions.add(((HiFileUrlService) model).queryFileUrl(device.getStrNamePath())
                            .subscribe(value -> {
                                adapter.getDevices().remove(device);
                                adapter.notifyDataSetChanged();
                            }, thr -> showDeleteError(mContext,thr)));
                    ((HiCameraDevice) adapter.getDevices().get(i - 1)).setSelect(false);
                }
            }
        }
        // These run as soon as the requests are issued, before any reply arrives, so the done
        // message appears even if some requests later fail.
        RxBus.getInstance().post(10004, 996);
        view.showError();
        view.showMessage(mContext.getResources().getString(R.string.album_del_done));
    }

    @Override
    public HiFileUrlService createModel() {
        return SynenexListClient.create();
    }

    @Override
    public void onViewAttached() {

    }

    private void showDeleteError(Activity mContext ,Throwable thr) {
        // The throwable is ignored; each failed request shows the same failure message.
        view.showMessage(mContext.getResources().getString(R.string.album_del_failed));
    }

    @NonNull
    public static HiAlbumPresenter newInstance() {
        return new HiAlbumPresenter();
    }
}
