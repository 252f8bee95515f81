/*
 * Lists the camera's front and back emergency folders into one shared static list of locked
 * HiCameraDevice entries and shows it, with delete and download actions over the adapter's
 * selection. reset clears the list and fetches the front folder. onFrontListLoaded builds the
 * front entries and calls refresh, and onBackListLoaded adds the back entries and hands the list
 * to the view. Each folder is listed by first reading its count and then requesting indexes 0 to
 * count-1.
 */
package app.calverel.album;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import app.camera.adapter.GalleryAdapter;
import app.camera.control.hi.HiFilePresenter;
import app.camera.control.hi.HiFileUrlProvider;
import app.cam.api.CamApi;
import app.synenex.command.SynenexFileClient;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.azdome.utils.CameraResponseParser;
import cn.com.dashview.R;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.StorageHelper;
import cn.com.privemex.util.ToastHelper;
import cn.com.privemex.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SdCardAlbumPresenter extends HiFilePresenter {

  /**
   * Count from the latest folder query; each chain writes it in doOnNext before its flatMap reads
   * it.
   */
  private static String photoCount;
  /**
   * Shared by every instance of this class and cleared by reset before each new listing.
   */
  private static List<HiCameraDevice> devices = new ArrayList<>();

  private boolean frontOnly = false;

  @NonNull public static SdCardAlbumPresenter newInstance() {
    return new SdCardAlbumPresenter();
  }

  //加载前路
  private void onFrontListLoaded(String data) {
    // refresh is called only inside this null check, so a null front reply ends the chain and the
    // view receives nothing.
    if (data != null) {
      // The display name is the path with this prefix cut off, so its length, not a fixed number,
      // sets the cut.
      String strFront = "sd//" + AppConfig.SdCardFolders.frontEmergencyFolder + "/";
      ArrayList<String> list = new ArrayList<>();
      CameraResponseParser.splitSemicolon(data, list);
      for (String oneFile : list) {
        HiCameraDevice listDevice = new HiCameraDevice();
        listDevice.setStrFileName(oneFile.substring(strFront.length()));
        listDevice.setStrUrlPath("http://" + "192.168.0.1/" + oneFile);
        // The thumbnail URL swaps the path's four-character extension for .THM: a/b.MP4 gives
        // a/b.THM.
        listDevice.setStrUrlImg("http://" + "192.168.0.1/" + oneFile.substring(0, oneFile.length() - 4) + ".THM");
        listDevice.setStrNamePath(oneFile);
        listDevice.setStrNameTime(listDevice.getStrFileName().substring(0, 10));
        // Every entry built here is locked, front ones tagged 0 and back ones 1.
        listDevice.setStrhifr(0);
        listDevice.setLock(true);
        // Characters 11..16 of the name, e.g. 123456, become 12:34:56; inserting at 4 before 2
        // keeps both positions correct.
        StringBuilder ss = new StringBuilder(listDevice.getStrFileName().substring(11, 17));
        ss.insert(4, ":");
        ss.insert(2, ":");
        listDevice.setStrLiveTime(ss.toString());
        devices.add(listDevice);
      }
      refresh();
    }
  }

  /**
   * A front failure hides the loading indicator without listing the back folder or showing any
   * list.
   */
  private void onFrontLoadError(Throwable error) {
    ToastHelper.showShortRes(R.string.dash_setting_error);
    CalveRelLog.logError("ltnq error", error.toString());
    view.hideLoading();
  }

  //加载后路
  private void onBackListLoaded(String data) {
    // Back entries are cut by the back emergency folder's prefix; the other fields follow the
    // front rules.
    if (data != null) {
      String strBack = "sd//" + AppConfig.SdCardFolders.backEmergencyFolder + "/";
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
        listDevice.setLock(true);
        StringBuilder ss = new StringBuilder(listDevice.getStrFileName().substring(11, 17));
        ss.insert(4, ":");
        ss.insert(2, ":");
        listDevice.setStrLiveTime(ss.toString());
        devices.add(listDevice);
      }
    }
    // Reached even when data is null, so the front entries still reach the view.
    if (frontOnly) {
      view.appendFiles(devices);
    } else {
      view.showFiles(devices);
    }
  }

  /**
   * A back failure still shows the front entries collected before it.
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
   * Reports one failed delete; the item remains in the adapter.
   */
  private void onDeleteError(Activity activity, Throwable throwable) {
    view.showMessage(activity.getResources().getString(R.string.album_del_failed));
  }

  /**
   * Intentionally does nothing for this album.
   */
  @Override public void loadFile(String albumFiles) {
  }

  @Override public void onViewAttached() {
  }

  @Override public HiFileUrlProvider createModel() {
    return SynenexFileClient.create();
  }

  /**
   * Back half of the listing. The count from doOnNext bounds getDirFileList to 0..count-1 (count 3
   * requests 0, 1, 2) on the io scheduler, and the callbacks run on the main thread. A missing
   * count makes parseInt throw, which routes to onBackLoadError.
   */
  @Override public void refresh() {
    subscriptions.add(model.queryThumbUrl(AppConfig.SdCardFolders.backEmergencyFolder).doOnNext(data -> {
      TreeMap<String, String> settingMap = new TreeMap<>();
      CameraResponseParser.parseVars(data, settingMap);
      photoCount = settingMap.get("count");
    }).observeOn(Schedulers.io())
        .flatMap(data -> RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class)
            .getDirFileList(AppConfig.SdCardFolders.backEmergencyFolder, 0, Integer.parseInt(photoCount) - 1))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(data -> onBackListLoaded(data), error -> onBackLoadError(error)));
  }

  /**
   * Clears the shared list, then lists the front emergency folder; this is the only path that
   * empties the list.
   */
  @Override public void reset() {
    devices.clear();
    subscriptions.add(model.queryThumbUrl(AppConfig.SdCardFolders.frontEmergencyFolder).doOnNext(data -> {
      TreeMap<String, String> settingMap = new TreeMap<>();
      CameraResponseParser.parseVars(data, settingMap);
      photoCount = settingMap.get("count");
    }).observeOn(Schedulers.io())
        .flatMap(data -> RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class)
            .getDirFileList(AppConfig.SdCardFolders.frontEmergencyFolder, 0, Integer.parseInt(photoCount) - 1))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(data -> onFrontListLoaded(data), error -> onFrontLoadError(error)));
  }

  /**
   * Runs from the last index down, so the positions below stay fixed. Each selected item is
   * requested by its stored path and removed from the adapter on success, and its selection is
   * cleared right after the request is issued. The bus event and done message follow the loop.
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
   * Setting the flag before reset makes the new listing use the matching view method.
   */
  @Override public void setSelectMode(boolean isFrontOnly) {
    frontOnly = isFrontOnly;
    reset();
  }

  /**
   * Gathers selected items not yet present in the local record directory; no dialog opens if none
   * are missing.
   */
  @Override public void showFileDialog(FragmentManager fragmentManager, GalleryAdapter adapter) {
    //文件下载
    List<DataFile> downList = new ArrayList<>();
    for (int i = adapter.getDevices().size(); i > 0; i--) {
      HiCameraDevice hiCameraDevice = adapter.getDevices().get(i - 1);
      if (hiCameraDevice.getSelect()) {
        if (!StorageHelper.fileExists(AppConfig.AppDirectories.recordDir + hiCameraDevice.getStrFileName())) {
          downList.add(new DataFile(hiCameraDevice.getStrFileName(), hiCameraDevice.getStrUrlPath()));
        }
      }
    }
    if (downList.size() >= 1) {
      Fragmentdialog_Downloading downloading = new Fragmentdialog_Downloading();
      downloading.setDownloadList(downList, "Ro");
      downloading.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
        @Override public void onCancel() {
        }

        // On completion the shared bus event is posted and a saved toast is shown.
        @Override public void onComplete2() {
          RxBus.getInstance().post(10004, 996);
          ToastHelper.showShortRes(R.string.success_saved);
        }
      });
      downloading.show(fragmentManager, "dialog");
    }
  }
}
