/*
 * Builds a photo album from a two-channel camera. It lists the front folder, then the back folder,
 * turns each semicolon-separated path into a HiCameraDevice, and hands the combined list to the
 * view. reset starts the chain: it clears the shared static device list and fetches the front
 * count and list. onFrontListLoaded then calls refresh, which does the same for the back folder
 * and finally shows or appends the list. openFile sends one model request per selected item and
 * removes the item on success, while showFileDialog downloads selected photos that are not yet
 * saved locally.
 */
package app.calverel.album;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import app.camera.adapter.GalleryAdapter;
import app.camera.control.hi.HiFileUrlSource;
import app.camera.control.hi.HiPlaybackPresenter;
import app.cam.api.CamApi;
import app.synenex.command.SynenexCommandClient;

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

public class DualCameraAlbumPresenter extends HiPlaybackPresenter {

  /**
   * Item count parsed from the latest folder query. reset and refresh both write it in doOnNext
   * and read it in the flatMap that follows, so it holds the count of whichever folder is being
   * listed.
   */
  private static String photoCount;

  // 前路与后路设备列表
  public static List<HiCameraDevice> devices = new ArrayList<>();

  public static DualCameraAlbumPresenter newInstance() {
    return new DualCameraAlbumPresenter();
  }

  /**
   * When true, finished lists go to view.appendFiles instead of view.showFiles; it is set only
   * through setSelectMode.
   */
  private boolean frontOnly = false;

  //加载前路文件
  private void onFrontListLoaded(String data) {
    // Each path becomes one entry. The display name drops the first 16 characters of the path, the
    // thumbnail URL swaps the four-character extension for .THM (x/y.JPG gives x/y.THM), and the
    // first ten name characters become the date field. refresh runs even when data is null, so the
    // back folder is still listed.
    if (data != null) {
      ArrayList<String> list = new ArrayList<>();
      CameraResponseParser.splitSemicolon(data, list);
      for (String oneFile : list) {
        HiCameraDevice listDevice = new HiCameraDevice();
        listDevice.setStrFileName(oneFile.substring(16));
        listDevice.setStrUrlPath("http://" + "192.168.0.1/" + oneFile);
        listDevice.setStrUrlImg("http://" + "192.168.0.1/" + oneFile.substring(0, oneFile.length() - 4) + ".THM");
        listDevice.setStrNamePath(oneFile);
        listDevice.setStrNameTime(listDevice.getStrFileName().substring(0, 10));
        // Front entries are tagged 3 and back entries 1 through setStrhifr.
        listDevice.setStrhifr(3);
        listDevice.setLock(false);
        // Name characters 11 to 16 become the time: 123456 gives 1234:56 after the insert at 4,
        // then 12:34:56; inserting at the higher index first keeps the lower index valid.
        StringBuilder ss = new StringBuilder(listDevice.getStrFileName().substring(11, 17));
        ss.insert(4, ":");
        ss.insert(2, ":");
        listDevice.setStrLiveTime(ss.toString());
        devices.add(listDevice);
      }
    }
    refresh();
  }

  /**
   * A front failure hides the loading indicator and ends the chain, so the back folder is not
   * requested and no list reaches the view.
   */
  private void onFrontLoadError(Throwable error) {
    ToastHelper.showShortRes(R.string.dash_setting_error);
    CalveRelLog.logError("ltnq error", error.toString());
    view.hideLoading();
  }

  //加载后路文件
  private void onBackListLoaded(String data) {
    // Back paths drop their first 15 characters for the display name, one fewer than front paths;
    // the other fields are derived the same way as for the front folder.
    if (data != null) {
      ArrayList<String> list = new ArrayList<>();
      CameraResponseParser.splitSemicolon(data, list);
      for (String oneFile : list) {
        HiCameraDevice listDevice = new HiCameraDevice();
        listDevice.setStrFileName(oneFile.substring(15));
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
    // devices now holds front entries followed by back entries, and it is passed to the view even
    // when data is null.
    if (frontOnly) {
      view.appendFiles(devices);
    } else {
      view.showFiles(devices);
    }
  }

  /**
   * Unlike a front failure, a back failure still hands the front entries already collected to the
   * view.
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
   * Reports a failed delete of one item; the item stays in the adapter because only the success
   * path removes it.
   */
  private void onDeleteError(Activity activity, Throwable throwable) {
    view.showMessage(activity.getResources().getString(R.string.album_del_failed));
  }

  @Override public void onViewAttached() {
  }

  @Override public HiFileUrlSource createModel() {
    return SynenexCommandClient.create();
  }

  /**
   * Back half of the chain, called from onFrontListLoaded. doOnNext parses the key-value reply
   * into a sorted map and keeps count; flatMap then requests indexes 0 to count-1 (count 5 asks
   * for 0..4) on the io scheduler, and the result returns on the main thread. A missing or
   * non-numeric count makes parseInt throw inside flatMap, which reaches onBackLoadError.
   */
  @Override public void refresh() {
    subscriptions.add(model.queryThumbUrl("back_photo").doOnNext(data -> {
      TreeMap<String, String> settingMap = new TreeMap<>();
      CameraResponseParser.parseVars(data, settingMap);
      photoCount = settingMap.get("count");
    }).observeOn(Schedulers.io())
        .flatMap(data -> RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class)
            .getDirFileList("back_photo", 0, Integer.parseInt(photoCount) - 1))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(data -> onBackListLoaded(data), error -> onBackLoadError(error)));
  }

  /**
   * Entry point of a listing: clearing the shared list first stops a new listing from repeating
   * old entries, then the front folder is fetched the same way refresh fetches the back one.
   */
  @Override public void reset() {
    devices.clear();
    CalveRelLog.logDebug("ltnq", AppConfig.wifiName);
    subscriptions.add(model.queryThumbUrl("front_photo").doOnNext(data -> {
      TreeMap<String, String> settingMap = new TreeMap<>();
      CameraResponseParser.parseVars(data, settingMap);
      photoCount = settingMap.get("count");
    }).observeOn(Schedulers.io())
        .flatMap(data -> RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class)
            .getDirFileList("front_photo", 0, Integer.parseInt(photoCount) - 1))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(data -> onFrontListLoaded(data), error -> onFrontLoadError(error)));
  }

  /**
   * Walks the adapter list from last to first, so a removal does not shift the indexes still to
   * visit. Each selected item gets one model request for its stored path, and success removes it
   * and redraws the adapter. The selection flag is cleared right after subscribing. The bus event,
   * view.showError and the done message follow once the loop has issued every request, without
   * waiting for the results.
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
   * The flag is stored before reset, so the new listing already uses the chosen view method.
   */
  @Override public void setSelectMode(boolean isFrontOnly) {
    frontOnly = isFrontOnly;
    reset();
  }

  /**
   * Collects selected items whose name is not already in the local photo directory, walking from
   * the last index; no dialog opens when nothing is selected or all files exist.
   */
  @Override public void showFileDialog(FragmentManager fragmentManager, GalleryAdapter adapter) {
    //文件下载
    List<DataFile> downList = new ArrayList<>();
    for (int i = adapter.getDevices().size(); i > 0; i--) {
      HiCameraDevice hiCameraDevice = adapter.getDevices().get(i - 1);
      if (hiCameraDevice.getSelect()) {
        if (!StorageHelper.fileExists(AppConfig.AppDirectories.photoDir + hiCameraDevice.getStrFileName())) {
          downList.add(new DataFile(hiCameraDevice.getStrFileName(), hiCameraDevice.getStrUrlPath()));
        }
      }
    }
    if (downList.size() >= 1) {
      Fragmentdialog_Downloading downloading = new Fragmentdialog_Downloading();
      downloading.setDownloadList(downList, "Photo");
      downloading.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
        @Override public void onCancel() {
        }

        // After the downloads finish, the same bus event as after a delete is posted and a saved
        // toast is shown.
        @Override public void onComplete2() {
          RxBus.getInstance().post(10004, 996);
          ToastHelper.showShortRes(R.string.success_saved);
        }
      });
      downloading.show(fragmentManager, "dialog");
    }
  }
}
