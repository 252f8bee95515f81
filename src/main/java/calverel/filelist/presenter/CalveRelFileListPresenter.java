/*
 * Fetches the camera's file list with the 3015 request, sorts the entries into photo, movie and
 * emergency lists by path, sorts each list with SortClass, and hands them to CalveRelApplication
 * before showing the photo list. attachContext starts the load, and a SocketTimeoutException sends
 * control to reload, which requests and categorizes again. detachContext reloads only photos and
 * appends them to the view. Deleting runs on a worker thread: initAdapter shows a loading dialog,
 * deleteFiles sends a 4003 command for each selected adapter entry, and a shared pending counter
 * lets finishDelete close the dialog once the last reply is in. showDialog passes selected photos
 * missing from photoDir to a download dialog.
 */
package calverel.filelist.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import app.cam.api.nova.NovaCamApi;
import app.nova.file.mvp.NovaFilePresenter;
import app.nova.file.mvp.NovaFileService;
import app.nova.file.mvp.NovaFileView;

import common.logging.core.LogUtil;

import cn.com.jalnenor.azdome.adapter.nova.CameraFileAdapter;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.dashview.R;
import cn.com.privemex.util.ToastHelper;
import cn.com.privemex.util.StorageHelper;
import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.rxbus.RxBus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CalveRelFileListPresenter extends NovaFilePresenter {

    /**
     * Set in attachContext. categorizeFiles and categorizeFilesOnReload store the sorted lists
     * through it, so it must be set before either of them runs.
     */
    private CalveRelApplication app;
    private List<CalveRelFile> photoFiles;  //照片列表
    private List<CalveRelFile> movieFiles; //电影列表
    private List<CalveRelFile> emergencyFiles;  //应急，紧急锁定列表
    /**
     * One comparator shared by every sort in this presenter; the ordering itself comes from
     * SortClass.
     */
    private SortClass sorter=new SortClass();

    public static CalveRelFileListPresenter newInstance() {

        return  new CalveRelFileListPresenter();
    }

    @Override
    @SuppressLint("CheckResult")
    public void attachContext(Context context) {

        // The cast needs the app's Application class to be CalveRelApplication; otherwise a
        // ClassCastException is thrown here.
        app = (CalveRelApplication) (context.getApplicationContext());
        photoFiles = new ArrayList<>();
        movieFiles=new ArrayList<>();
        emergencyFiles=new ArrayList<>();
        //每次进入先清空发干净
        photoFiles.clear();
        movieFiles.clear();
        emergencyFiles.clear();

        //3015：拉取文件列表
        subscriptions.add(((NovaFileService) model).requestFiles(1, 3015)
                .subscribe(bean->{
                    categorizeFiles(bean);

                }, throwable -> {
                   handleLoadError(throwable);
                }));

    }

    /**
     * Walks every ALLFile entry and picks a list by case-insensitive substring tests on FPATH in a
     * fixed order: photo, then movie, then video, then emergency. The first match wins, and
     * entries that match none are dropped. Example: "/Movie/RO/a.mp4" lowercases to
     * "/movie/ro/a.mp4", fails the photo test, passes the movie test and contains "ro", so it goes
     * into emergencyFiles tagged "Ro". "/Video/b.mp4" goes into movieFiles tagged "Video".
     */
    private void categorizeFiles(CamFileBean bean) {
        List<CamFileALLFileBean> allFile = bean.getALLFile();
        for(CamFileALLFileBean t:allFile){
           CalveRelFileBean t2 = t.getFile();

           if(t2.getFPATH().toLowerCase().contains("Photo".toLowerCase())){
                // SIZE goes through Long.parseLong, so it must be a plain decimal string; anything
                // else throws NumberFormatException.
                CalveRelFile file = new CalveRelFile(t2.getName(), t2.getFPATH(),Long.parseLong(t2.getSIZE()),t2.getTIME(),"Photo",false);
                photoFiles.add(file);
            }else if(t2.getFPATH().toLowerCase().contains("Movie".toLowerCase())){
                // Within a movie path, "ro" anywhere in any case sends the entry to emergencyFiles
                // instead of movieFiles.
                if(t2.getFPATH().toLowerCase().contains("Ro".toLowerCase())){
                    CalveRelFile file = new CalveRelFile(t2.getName(), t2.getFPATH(),Long.parseLong(t2.getSIZE()),t2.getTIME(),"Ro",false);
                    emergencyFiles.add(file);
                }else {
                    CalveRelFile file = new CalveRelFile(t2.getName(), t2.getFPATH(),Long.parseLong(t2.getSIZE()),t2.getTIME(),"Movie",false);
                    movieFiles.add(file);
                }
            }else if (t2.getFPATH().toLowerCase().contains("Video".toLowerCase())){
                CalveRelFile file = new CalveRelFile(t2.getName(), t2.getFPATH(),Long.parseLong(t2.getSIZE()),t2.getTIME(),"Video",false);
                movieFiles.add(file);
            }else if (t2.getFPATH().toLowerCase().contains("Emergency".toLowerCase())){
                CalveRelFile file = new CalveRelFile(t2.getName(), t2.getFPATH(),Long.parseLong(t2.getSIZE()),t2.getTIME(),"Emergency",false);
                emergencyFiles.add(file);
            }
       }

        // Sorting waits until every entry is collected, so each list is ordered as a whole before
        // it is stored.
        Collections.sort(photoFiles,sorter);
        Collections.sort(movieFiles,sorter);
        Collections.sort(emergencyFiles,sorter);

        // Photos go to setSdCardFiles, movies and videos to setDeviceFiles, and Ro and emergency
        // entries to setDownloadFiles.
        app.setSdCardFiles(photoFiles);
        app.setDeviceFiles(movieFiles);
        app.setDownloadFiles(emergencyFiles);

        // refresh shows the static CalveRelApplication.sdCardFiles, which setSdCardFiles has just
        // pointed at photoFiles.
        refresh();
    }

    /**
     * Error path of the first load: a NullPointerException falls back to the stored photo list, a
     * SocketTimeoutException starts reload, and any other error only hides the loading view.
     */
    private void handleLoadError(Throwable throwable) {
        if(throwable instanceof NullPointerException){
            refresh();
        }else if (throwable instanceof SocketTimeoutException) {
            reload();//重新发送一个文件列表请求
        }else{
            view.hideLoading();
        }
    }

    /**
     * Shows the static sdCardFiles rather than photoFiles. Once detachContext assigns a new
     * photoFiles, the two no longer refer to the same list.
     */
    @Override
    public void refresh() {
        ((NovaFileView) view).showFiles(CalveRelApplication.sdCardFiles);
    }


    /**
     * 显示删除进度，并在后台线程删除选中的文件
     */
    @Override
    @SuppressLint("CheckResult")
    public void initAdapter(CameraFileAdapter adapter, Activity activity) {
        // Shown on the calling thread before the worker starts; finishDelete later dismisses it on
        // the UI thread.
        LoadingDialog.show(activity,activity.getResources().getString(R.string.dash_cam_del),false);
        // deleteFiles sleeps after each command, so it runs on its own thread instead of the
        // caller's.
        new Thread(()->{ deleteFiles(adapter, activity);
        }).start();
    }


    @Override
    public void showDialog(FragmentManager fragmentManager, CameraFileAdapter fileAdapter) {
        // Collects selected entries whose name does not yet exist under
        // AppConfig.AppDirectories.photoDir. The loop runs from the last entry to the first, so
        // dataFiles ends up in reverse adapter order. Example: with entries A, B and C, where A
        // and C are selected and C already exists locally, dataFiles holds only A.
        List<DataFile> dataFiles = new ArrayList<>();
        for (int i = fileAdapter.getFiles().size(); i >0; i--) {
            CalveRelFile photoFile = fileAdapter.getFiles().get(i-1);
            if (photoFile.isSelected() && !StorageHelper.fileExists(AppConfig.AppDirectories.photoDir+
                    photoFile.getName())) {
                dataFiles.add(new DataFile(photoFile.getName(), photoFile.getRemoteUrl()));
            }
        }

        // No dialog opens when nothing qualifies, whether nothing was selected or every selected
        // file is already stored locally.
        if(dataFiles.size()>=1) {
            Fragmentdialog_Downloading dlg = new Fragmentdialog_Downloading();
            // Every entry in the list is downloaded under the category "Photo".
            dlg.setDownloadList(dataFiles,"Photo");
            dlg.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onComplete2() {
                    ToastHelper.showShortRes(R.string.success_saved);
                }

                @Override
                public void onCancel() {
                }
            });
            dlg.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void detachContext(Context context) {
        // Replaces the photo list and requests the file list again. loadPhotos appends only photo
        // entries and passes them to appendFiles.
        photoFiles=new ArrayList<>();
        photoFiles.clear();
        //重新刷新照片界面的照片列表
        subscriptions.add(((NovaFileService) model).requestFiles(1, 3015).subscribe(bean->{
            loadPhotos(bean);
        },throwable -> {
            handlePhotoError(throwable);
        }));
    }

    @Override
    public NovaFileService createModel() {
        // Returns the NovaFileService type that the request calls cast model to.
        return NovaCamApi.create();
    }

    @Override
    public void onViewAttached() {

    }

    /**
     * Unlike categorizeFiles, it does not hand the list to CalveRelApplication, so refresh keeps
     * showing the list stored by the last full categorizing.
     */
    private void loadPhotos(CamFileBean bean) {
        List<CamFileALLFileBean> allFile = bean.getALLFile();
        for(CamFileALLFileBean t:allFile){
            CalveRelFileBean t2 = t.getFile();
            if(t2.getFPATH().toLowerCase().contains("Photo".toLowerCase())){
                CalveRelFile file = new CalveRelFile(t2.getName(), t2.getFPATH(),Long.parseLong(t2.getSIZE()),t2.getTIME(),"Photo",false);
                photoFiles.add(file);
            }
        }

        Collections.sort(photoFiles,sorter);

        ((NovaFileView) view).appendFiles(photoFiles);
    }

    /**
     * Error path of the photo-only reload: a NullPointerException shows the stored photo list and
     * anything else hides the loading view. Timeouts are not retried here.
     */
    private void handlePhotoError(Throwable throwable) {
        if(throwable instanceof NullPointerException){
            refresh();
        }else{
            view.hideLoading();
        }
    }
    /**
     * Relies on attachContext having created the three lists and set app, because
     * categorizeFilesOnReload writes to them.
     */
    protected void reload(){
        subscriptions.add(((NovaFileService) model).requestFiles(1, 3015).subscribe(bean->{
            categorizeFilesOnReload(bean);
        },throwable -> {
            handleReloadError(throwable);
        }));
    }

    /**
     * Categorizes the same way as categorizeFiles, but adds to whatever photoFiles, movieFiles and
     * emergencyFiles already hold without clearing them first.
     */
    private void categorizeFilesOnReload(CamFileBean bean) {
        List<CamFileALLFileBean> allFile = bean.getALLFile();
        for(CamFileALLFileBean t:allFile){
            CalveRelFileBean t2 = t.getFile();
            if(t2.getFPATH().toLowerCase().contains("Photo".toLowerCase())){
                CalveRelFile file = new CalveRelFile(t2.getName(), t2.getFPATH(),Long.parseLong(t2.getSIZE()),t2.getTIME(),"Photo",false);
                photoFiles.add(file);
            }else if(t2.getFPATH().toLowerCase().contains("Movie".toLowerCase())){
                if(t2.getFPATH().toLowerCase().contains("Ro".toLowerCase())){
                    CalveRelFile file = new CalveRelFile(t2.getName(), t2.getFPATH(),Long.parseLong(t2.getSIZE()),t2.getTIME(),"Ro",false);
                    emergencyFiles.add(file);
                }else {
                    CalveRelFile file = new CalveRelFile(t2.getName(), t2.getFPATH(),Long.parseLong(t2.getSIZE()),t2.getTIME(),"Movie",false);
                    movieFiles.add(file);
                }
            }else if (t2.getFPATH().toLowerCase().contains("Video".toLowerCase())){
                CalveRelFile file = new CalveRelFile(t2.getName(), t2.getFPATH(),Long.parseLong(t2.getSIZE()),t2.getTIME(),"Video",false);
                movieFiles.add(file);
            }else if (t2.getFPATH().toLowerCase().contains("Emergency".toLowerCase())){
                CalveRelFile file = new CalveRelFile(t2.getName(), t2.getFPATH(),Long.parseLong(t2.getSIZE()),t2.getTIME(),"Emergency",false);
                emergencyFiles.add(file);
            }
        }

        Collections.sort(photoFiles,sorter);
        Collections.sort(movieFiles,sorter);
        Collections.sort(emergencyFiles,sorter);

        app.setSdCardFiles(photoFiles);
        app.setDeviceFiles(movieFiles);
        app.setDownloadFiles(emergencyFiles);

        refresh();
    }

    /**
     * A SocketTimeoutException calls reload again, so timeouts are retried with no limit or delay
     * until a reply or a different error arrives.
     */
    private void handleReloadError(Throwable throwable) {
        if(throwable instanceof NullPointerException){
            refresh();
        }else if (throwable instanceof SocketTimeoutException) {
            reload();//重新发送一个文件列表请求
        }else{
            view.hideLoading();
        }
    }

    /**
     * pending starts at 1 so it cannot reach zero while the loop is still sending. Each selected
     * entry adds one, each reply or error removes one, and the call after the loop removes the
     * first. Example: two selected files raise pending from 1 to 3, and two replies plus the
     * closing call bring it back to 0; whichever of those three comes last reports the result.
     */
    private void deleteFiles(CameraFileAdapter fileAdapter, Activity activity) {

        int count = fileAdapter.getFiles().size();
        final AtomicInteger pending = new AtomicInteger(1);
        final AtomicBoolean deleted = new AtomicBoolean(false);
        // Walking from the last index down means a reply that removes an already visited entry
        // does not shift the indexes still to be visited.
        for (int i = count; i >0; i--) {

            CalveRelFile photoFile = fileAdapter.getFiles().get(i-1);
            if (photoFile.isSelected()) {
                pending.incrementAndGet();
                LogUtil.info("删除地址"+photoFile.getRemoteDir());
                //4003：删除设备上的文件
                subscriptions.add(((NovaFileService) model).requestCommand(1,4003,photoFile.getRemoteDir()).subscribe(bean->{

                    // Removal is by object, so the entry is found wherever it sits when the reply
                    // arrives.
                    fileAdapter.getFiles().remove(photoFile);
                    fileAdapter.notifyDataSetChanged();
                    // Records that at least one delete succeeded; finishDelete uses it to choose
                    // between the completion message and only closing the dialog.
                    deleted.set(true);
                    finishDelete(pending, deleted, activity);

                },throwable -> {
                    finishDelete(pending, deleted, activity);
                }));
                // The selection flag is cleared right after the command is sent, whatever the
                // outcome.
                fileAdapter.getFiles().get(i-1).setSelected(false);
                try {
                    // Waits 200 ms after each delete command before moving on to the next entry.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // The result is reported once every delete reply has arrived.
        finishDelete(pending, deleted, activity);

    }

    /**
     * Only the call that takes pending to zero acts. With nothing selected, the closing call in
     * deleteFiles takes it from 1 to 0 and just dismisses the dialog.
     */
    private void finishDelete(AtomicInteger pending, AtomicBoolean deleted, Activity activity) {
        if (pending.decrementAndGet() == 0) {
            if (deleted.get()){
                activity.runOnUiThread(()->{
                    showDeleteDone(activity);
                });
            }else{
                activity.runOnUiThread(()->{LoadingDialog.dismiss();});
            }
        }
    }
    /**
     * Reached only when at least one delete succeeded, and always on the UI thread through
     * finishDelete. It posts 10004 with 996 on the RxBus between the view updates.
     */
    private void showDeleteDone(Activity activity) {

        LoadingDialog.dismiss();
        view.showError();
        RxBus.getInstance().post(10004, 996);
        view.showMessage(activity.getResources().getString(R.string.album_del_done));
    }
}
