/*
 * Lists the camera's locked and emergency recordings and lets the user download them. bindContext
 * sends the 3015 request. loadRoFiles keeps Ro and emergency entries by path, sorts them and
 * appends them to the view. handleRoError can fall back to the static
 * CalveRelApplication.downloadFiles. showMenu hands selected entries missing from recordDir to a
 * download dialog, and this presenter offers no delete.
 */
package calverel.filelist.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import app.cam.api.nova.NovaCamFileApi;
import app.nova.file.mvp.FileListPresenter;
import app.nova.file.mvp.FileListService;
import app.nova.file.mvp.FileListView;

import cn.com.jalnenor.azdome.adapter.nova.GalleryFileAdapter;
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
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.ToastHelper;
import cn.com.privemex.util.StorageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoFileListPresenter extends FileListPresenter {

    /**
     * Rebuilt on every bindContext; only loadRoFiles adds to it.
     */
    private List<CalveRelFile> roFiles;  //锁定文件

    @NonNull
    public static RoFileListPresenter newInstance(){
        return  new RoFileListPresenter();
    }

    /**
     * 加载锁定文件
     *
     */
    @Override
    public void bindContext(Context context) {
        roFiles=new ArrayList<>();
        roFiles.clear();
        //3015：拉取文件列表
        subscriptions.add(
                ((FileListService) model).requestFiles(1, 3015)
                        .subscribe(bean->{
                            loadRoFiles(bean);

                        },throwable -> {
                            handleRoError(throwable);
                        })

        );
    }



    /**
     * The "ro" test ignores case and needs no "Movie" in the path. Emergency entries match
     * "emergency" in any case or "EMR" in exact case. Example: "/Movie/RO/a.mp4" is tagged "Ro"
     * and "/EMR/b.mp4" is tagged "Emergency", while "/emr/b.mp4" matches neither test and is
     * dropped.
     */
    private void loadRoFiles(CamFileBean bean) {
        List<CamFileALLFileBean> allFile = bean.getALLFile();
        for (CamFileALLFileBean t:allFile){
            CalveRelFileBean t2=t.getFile();
            if(t2.getFPATH().toLowerCase().contains("Ro".toLowerCase())){
                // SIZE goes through Long.parseLong and must be a decimal string.
                CalveRelFile file = new CalveRelFile(t2.getName(), t2.getFPATH(),Long.parseLong(t2.getSIZE()),t2.getTIME(),"Ro",false);
                roFiles.add(file);
            }else if (t2.getFPATH().toLowerCase().contains("Emergency".toLowerCase())||t2.getFPATH().contains("EMR")){
                CalveRelFile file = new CalveRelFile(t2.getName(), t2.getFPATH(),Long.parseLong(t2.getSIZE()),t2.getTIME(),"Emergency",false);
                roFiles.add(file);
            }
        }
        // A fresh comparator is used for each load. The sorted list goes to the view but is not
        // stored in CalveRelApplication.
        SortClass sc = new SortClass();
        Collections.sort(roFiles,sc);
        ((FileListView) view).appendFiles(roFiles);
    }


    /**
     * 加载锁定文件失败回调
     */
    private void handleRoError(Throwable throwable) {
        // A NullPointerException shows the static downloadFiles. Other errors are logged and
        // the loading view is hidden, with no retry.
        if(throwable instanceof NullPointerException){
            refresh();
        }else{
            CalveRelLog.logError("ltnq", String.valueOf(throwable));
            view.hideLoading();
        }
    }



    /**
     * Shows the static CalveRelApplication.downloadFiles, not roFiles.
     */
    @Override
    public void refresh() {
        ((FileListView) view).showFiles(CalveRelApplication.downloadFiles);
    }

    @Override
    public void onViewAttached() {

    }


    /**
     * 下载选中且本地还没有的文件
     *
     * @param manager 用于显示下载对话框
     */
    @Override
    public void showMenu(FragmentManager manager, GalleryFileAdapter galleryFileAdapter) {
        List<DataFile> dataFiles = new ArrayList<>();
        // Walks backward, keeping selected entries not yet under
        // AppConfig.AppDirectories.recordDir, so dataFiles ends up in reverse adapter order.
        for (int i = galleryFileAdapter.getFiles().size(); i >0; i--) {
            CalveRelFile photoFile = galleryFileAdapter.getFiles().get(i-1);
            if (photoFile.isSelected() && !StorageHelper.fileExists(AppConfig.AppDirectories.recordDir+photoFile.getName())) {
                dataFiles.add(new DataFile(photoFile.getName(), photoFile.getRemoteUrl()));
            }
        }

        if(dataFiles.size()>=1) {
            Fragmentdialog_Downloading dlg = new Fragmentdialog_Downloading();
            // Every file is downloaded under the category "Ro", including entries tagged
            // "Emergency".
            dlg.setDownloadList(dataFiles,"Ro");
            dlg.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onComplete2() {
                    ToastHelper.showShortRes(R.string.success_saved);
                }

                @Override
                public void onCancel() {
                }
            });

            dlg.show(manager, "dialog");
        }


    }



    @Override
    public FileListService createModel() {
        // Returns the FileListService type that bindContext casts model to.
        return NovaCamFileApi.create();
    }



}
