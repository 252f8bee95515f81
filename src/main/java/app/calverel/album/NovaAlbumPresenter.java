/*
 * Lists the camera's front and back parking folders into one shared static list of HiCameraDevice
 * entries and shows it, with delete and download actions over the adapter's selection. reset
 * clears the list and fetches the front folder. onFrontListLoaded then either shows the front
 * entries alone, when the stored Wi-Fi name or password matches one of the listed values, or calls
 * refresh to add the back folder before showing. Each listing first reads a count from
 * queryThumbUrl and then asks for indexes 0 to count-1. loadFile sends a separate list command to
 * another host and only logs the reply.
 */
package app.calverel.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import app.camera.adapter.GalleryAdapter;
import app.camera.control.hi.HiFileListPresenter;
import app.camera.control.hi.HiFileUrlRepository;
import app.cam.api.CamApi;
import app.synenex.command.SynenexStatusClient;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class NovaAlbumPresenter extends HiFileListPresenter {

  /**
   * Count from the latest queryThumbUrl reply; written in doOnNext and read by the flatMap right
   * after it in the same chain.
   */
  private static String photoCount;
  /**
   * Shared by every instance of this class; reset clears it before each new listing.
   */
  private static List<HiCameraDevice> devices = new ArrayList<>();

  private boolean frontOnly = false;

  /**
   * A failed delete only shows a message; the item is left in the adapter.
   */
  private void onDeleteError(Activity activity, Throwable throwable) {
    view.showMessage(activity.getResources().getString(R.string.album_del_failed));
  }

  @NonNull public static NovaAlbumPresenter newInstance() {
    return new NovaAlbumPresenter();
  }

  //加载前路
  private void onFrontListLoaded(String data) {
    if (data != null) {
      // The display name is the path minus this prefix, so the folder name's length decides where
      // the name starts; a path sd//folder/name keeps just name.
      String strFront = "sd//" + AppConfig.SdCardFolders.frontParkingFolder + "/";
      ArrayList<String> list = new ArrayList<>();
      CameraResponseParser.splitSemicolon(data, list);
      for (String oneFile : list) {
        HiCameraDevice listDevice = new HiCameraDevice();
        listDevice.setStrFileName(oneFile.substring(strFront.length()));
        listDevice.setStrUrlPath("http://" + "192.168.0.1/" + oneFile);
        // The thumbnail URL replaces the last four characters of the path, the extension with its
        // dot, by .THM.
        listDevice.setStrUrlImg("http://" + "192.168.0.1/" + oneFile.substring(0, oneFile.length() - 4) + ".THM");
        listDevice.setStrNamePath(oneFile);
        listDevice.setStrNameTime(listDevice.getStrFileName().substring(0, 10));
        // Front entries are tagged 0 and back entries 1.
        listDevice.setStrhifr(0);
        listDevice.setLock(false);
        // The six name characters at 11..16, e.g. 123456, become 12:34:56; the insert at 4 runs
        // first so the insert at 2 does not move it.
        StringBuilder ss = new StringBuilder(listDevice.getStrFileName().substring(11, 17));
        ss.insert(4, ":");
        ss.insert(2, ":");
        listDevice.setStrLiveTime(ss.toString());
        devices.add(listDevice);
      }
      // For these Wi-Fi values the back folder is never requested and the front entries are shown
      // alone; every other camera goes on to refresh. Both branches sit inside the null check, so
      // a null reply shows nothing and stops the chain.
      if (AppConfig.wifiPassword.equals("GS63E-Xblitz") || AppConfig.wifiName.startsWith("Z380")
          || AppConfig.wifiName.startsWith("G55H")) {
        if (frontOnly) {
          view.appendFiles(devices);
        } else {
          view.showFiles(devices);
        }
      } else {
        refresh();
      }
    }
  }

  /**
   * A front failure ends the chain after the toast and log; no list reaches the view.
   */
  private void onFrontLoadError(Throwable error) {
    ToastHelper.showShortRes(R.string.dash_setting_error);
    CalveRelLog.logError("ltnq", error.toString());
    view.hideLoading();
  }

  //加载后路
  private void onBackListLoaded(String data) {
    // Back entries use the back parking folder's prefix for the display name; the remaining fields
    // are derived as for the front folder.
    if (data != null) {
      String strBack = "sd//" + AppConfig.SdCardFolders.backParkingFolder + "/";
      ArrayList<String> list = new ArrayList<>();
      CameraResponseParser.splitSemicolon(data, list);
      for (String oneFile : list) {
        HiCameraDevice listDevice = new HiCameraDevice();
        listDevice.setStrFileName(oneFile.substring(strBack.length()));
        listDevice.setStrUrlPath("http://" + "192.168.0.1/" + oneFile);
        listDevice.setStrUrlImg("http://" + "192.168.0.1/" + oneFile.substring(0, oneFile.length() - 4) + ".THM");
        listDevice.setStrNamePath(oneFile);
        listDevice.setStrNameTime(listDevice.getStrFileName().substring(0, 10));
        listDevice.setStrhifr(1);
        listDevice.setLock(false);
        StringBuilder ss = new StringBuilder(listDevice.getStrFileName().substring(11, 17));
        ss.insert(4, ":");
        ss.insert(2, ":");
        listDevice.setStrLiveTime(ss.toString());
        devices.add(listDevice);
      }
    }
    // Runs even for a null reply, so the front entries already gathered still appear.
    if (frontOnly) {
      view.appendFiles(devices);
    } else {
      view.showFiles(devices);
    }
  }

  /**
   * A back failure still passes the front entries collected so far to the view.
   */
  private void onBackLoadError(Throwable error) {
    ToastHelper.showShortRes(R.string.dash_setting_error);
    CalveRelLog.logError("ltnq error", error.toString());
    view.hideLoading();
    if (frontOnly) {
      view.appendFiles(devices);
    } else {
      view.showFiles(devices);
    }
  }

  /**
   * Sends list command 4003 with the given string to a different host than the folder queries. The
   * reply and any error are only logged, and the returned Disposable is not kept, which the
   * annotation's lint suppression covers.
   */
  @SuppressLint("CheckResult") @Override public void loadFile(String albumFiles) {
    RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class)
        .getListCmdWithStr(1, 4003, albumFiles)
        .compose(RxSchedulers.ioToMain())
        .subscribe(camListCmdBeans -> {
          CalveRelLog.logDebug("ltnq", String.valueOf(camListCmdBeans));
        }, throwable -> {
          CalveRelLog.logError("ltnq error", String.valueOf(throwable));
        });
  }

  @Override public void onViewAttached() {
  }

  /**
   * The returned model serves both queryThumbUrl for counts and queryFileUrl for deletes.
   */
  @Override public HiFileUrlRepository createModel() {
    return SynenexStatusClient.create();
  }

  /**
   * Back half of the listing. The count parsed in doOnNext sets the inclusive range 0..count-1 for
   * getDirFileList on the io scheduler, and the callbacks run on the main thread. If count is
   * absent, parseInt throws inside flatMap and onBackLoadError runs.
   */
  @Override public void refresh() {
    subscriptions.add(model.queryThumbUrl(AppConfig.SdCardFolders.backParkingFolder).doOnNext(data -> {
      TreeMap<String, String> settingMap = new TreeMap<>();
      CameraResponseParser.parseVars(data, settingMap);
      photoCount = settingMap.get("count");
    }).observeOn(Schedulers.io())
        .flatMap(data -> RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class)
            .getDirFileList(AppConfig.SdCardFolders.backParkingFolder, 0, Integer.parseInt(photoCount) - 1))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(data -> onBackListLoaded(data), error -> onBackLoadError(error)));
  }

  /**
   * Starts every listing: it clears the shared list first, then lists the front parking folder;
   * onFrontListLoaded decides whether refresh follows.
   */
  @Override public void reset() {
    devices.clear();
    subscriptions.add(model.queryThumbUrl(AppConfig.SdCardFolders.frontParkingFolder).doOnNext(data -> {
      TreeMap<String, String> settingMap = new TreeMap<>();
      CameraResponseParser.parseVars(data, settingMap);
      photoCount = settingMap.get("count");
    }).observeOn(Schedulers.io())
        .flatMap(data -> RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class)
            .getDirFileList(AppConfig.SdCardFolders.frontParkingFolder, 0, Integer.parseInt(photoCount) - 1))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(data -> onFrontListLoaded(data), error -> onFrontLoadError(error)));
  }

  /**
   * Iterates from the end so that indexes below the current one stay valid. Each selected item is
   * requested once and removed from the adapter when that request succeeds. The selection flag is
   * cleared immediately, and the done message is shown once all requests are issued.
   */
  @Override public void openFile(GalleryAdapter adapter, Activity activity) {
    for (int i = adapter.getDevices().size(); i > 0; i--) {
      HiCameraDevice deleteBean = adapter.getDevices().get(i - 1);
      if (deleteBean.getSelect() && adapter.getDevices().get(i - 1).getSelect()) {
        subscriptions.add(model.queryFileUrl(deleteBean.getStrNamePath()).subscribe(data -> {
          adapter.getDevices().remove(deleteBean);
          adapter.notifyDataSetChanged();
        }, error -> onDeleteError(activity, error)));
        adapter.getDevices().get(i - 1).setSelect(false);
      }
    }
    RxBus.getInstance().post(10004, 996);
    view.showError();
    view.showMessage(activity.getResources().getString(R.string.album_del_done));
  }

  /**
   * Storing the flag before reset lets the new listing pick appendFiles or showFiles.
   */
  @Override public void setSelectMode(boolean isFrontOnly) {
    frontOnly = isFrontOnly;
    reset();
  }

  /**
   * Queues only selected items missing from the local parking directory; with an empty queue no
   * dialog is shown.
   */
  @Override public void showFileDialog(FragmentManager fragmentManager, GalleryAdapter adapter) {
    //文件下载
    List<DataFile> downList = new ArrayList<>();
    for (int i = adapter.getDevices().size(); i > 0; i--) {
      HiCameraDevice hiCameraDevice = adapter.getDevices().get(i - 1);
      if (hiCameraDevice.getSelect()) {
        if (!StorageHelper.fileExists(AppConfig.AppDirectories.parkingDir + hiCameraDevice.getStrFileName())) {
          downList.add(new DataFile(hiCameraDevice.getStrFileName(), hiCameraDevice.getStrUrlPath()));
        }
      }
    }
    if (downList.size() >= 1) {
      Fragmentdialog_Downloading downloading = new Fragmentdialog_Downloading();
      downloading.setDownloadList(downList, "Parking");
      downloading.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
        @Override public void onCancel() {
        }

        // When downloads complete, the bus event used after deletes is posted and a saved toast
        // appears.
        @Override public void onComplete2() {
          RxBus.getInstance().post(10004, 996);
          ToastHelper.showShortRes(R.string.success_saved);
        }
      });
      downloading.show(fragmentManager, "dialog");
    }
  }
}
