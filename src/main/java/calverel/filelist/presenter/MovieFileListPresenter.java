/*
 * Loads the camera's movie and video entries into an album view and handles downloading and
 * deleting them. bindContext sends the 3015 request, and loadVideos keeps Movie entries without
 * "ro" in their path plus Video entries, sorts them and appends them to the view. On failure,
 * handleVideoError can fall back to the static CalveRelApplication.deviceFiles. showMenu passes
 * selected files missing from movieDir to a download dialog. initAdapter deletes selected entries
 * on a worker thread and counts replies so that finishDelete closes the loading dialog after the
 * last one. loadFile stands apart and only logs the reply to a 4003 command.
 */
package calverel.filelist.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import app.nova.file.mvp.AlbumPresenter;
import app.nova.file.mvp.AlbumService;
import app.nova.file.mvp.AlbumView;

import app.cam.api.nova.NovaCamFullApi;
import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;

import common.logging.core.LogUtil;

import cn.com.jalnenor.azdome.adapter.nova.PlaybackFileAdapter;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.dashview.R;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.ToastHelper;
import cn.com.privemex.util.StorageHelper;
import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.rxbus.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MovieFileListPresenter extends AlbumPresenter {

    private List<CalveRelFile> movieFiles;  //电影列表
    /**
     * Passed to the download dialog in showMenu for every file, including entries tagged "Video".
     */
    private String category="Movie";

    @NonNull
    public static MovieFileListPresenter newInstance(){
        return  new MovieFileListPresenter();
    }


    /**
     * 发送4003命令，只记录结果
     */
    @Override
    public void loadFile(String category)
    {
        // The category parameter hides the field of the same name, so the caller's value is what
        // gets sent. The response or error only reaches the log under the tag "nq".
        new CamRequester()
                .getCamCommandList(1,4003,category, new CamObserver<CamListCmdBean>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        CalveRelLog.logError("nq",String.valueOf(e));
                    }

                    @Override
                    protected void onSuccess(CamListCmdBean response) {
                        CalveRelLog.logError("nq",String.valueOf(response));
                    }});
    }

    /**
     * 加载视频
     *
     */
    @Override
    public void bindContext(Context context) {

        // A new list is made on each bindContext, so entries from an earlier binding are not
        // carried over.
        movieFiles=new ArrayList<>();
        movieFiles.clear();

        //3015：拉取文件列表
        subscriptions.add(
                ((AlbumService) model).requestFiles(1, 3015)
                .subscribe(bean->{
                    loadVideos(bean);

                },throwable -> {
                handleVideoError(throwable);
                })

        );
    }

    /**
     * Example: "/Movie/a.mp4" is kept as "Movie", "/Movie/RO/b.mp4" is skipped because its
     * lowercase path contains "ro", and "/Video/c.mp4" is kept as "Video". Any other path is
     * ignored.
     */
    private void loadVideos(CamFileBean bean) {
        LogUtil.info("拉取视频列表");
        List<CamFileALLFileBean> allFile = bean.getALLFile();
        // A null or empty ALLFile still leads to appendFiles, called with an empty list.
        if(allFile!=null&&allFile.size()!=0){
            for(CamFileALLFileBean t:allFile){
                CalveRelFileBean t2=t.getFile();
                if(t2.getFPATH().toLowerCase().contains("Movie".toLowerCase())){
                    // Movie paths containing "ro" in any case are left out here;
                    // RoFileListPresenter's "ro" test includes them.
                    if (t2.getFPATH().toLowerCase().contains("Ro".toLowerCase())){
                    }else{
                        // SIZE must be a decimal string for Long.parseLong, which throws
                        // NumberFormatException otherwise.
                        CalveRelFile file = new CalveRelFile(t2.getName(),t2.getFPATH(), Long.parseLong(t2.getSIZE()),t2.getTIME(),"Movie",false);
                        movieFiles.add(file);
                    }
                }else if (t2.getFPATH().toLowerCase().contains("Video".toLowerCase())){
                    CalveRelFile file = new CalveRelFile(t2.getName(), t2.getFPATH(),Long.parseLong(t2.getSIZE()),t2.getTIME(),"Video",false);
                    movieFiles.add(file);
                }

            }

        }
        // A fresh SortClass is used for each load, and sorting is skipped for an empty list.
        if(movieFiles.size()!=0) {
            SortClass sc = new SortClass();
            Collections.sort(movieFiles, sc);
        }

        LogUtil.info("对视频进行排序!");
        ((AlbumView) view).appendFiles(movieFiles);
    }

    /**
     * 加载视频失败回调
     */
    private void handleVideoError(Throwable e) {
        LogUtil.error(e.getMessage());
        // A NullPointerException shows the static deviceFiles. Other errors hide the loading
        // view only when movieFiles exists, that is, after bindContext has run.
        if(e instanceof NullPointerException){
            refresh();
        }else{
            if(movieFiles==null) {

            }else
            view.hideLoading();

        }
    }

    /**
     * Shows the static CalveRelApplication.deviceFiles rather than movieFiles, so the result
     * depends on what was last stored there.
     */
    @Override
    public void refresh() {
        ((AlbumView) view).showFiles(CalveRelApplication.deviceFiles);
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
    public void showMenu(FragmentManager manager, PlaybackFileAdapter playbackFileAdapter) {
        List<DataFile> dataFiles = new ArrayList<>();
        // Walks from the last entry to the first, keeping selected files not yet under
        // AppConfig.AppDirectories.movieDir, so dataFiles ends up in reverse adapter order.
        for (int i = playbackFileAdapter.getFiles().size(); i >0; i--) {
            CalveRelFile photoFile = playbackFileAdapter.getFiles().get(i-1);
            if (photoFile.isSelected() && !StorageHelper.fileExists(AppConfig.AppDirectories.movieDir+photoFile.getName())) {
                dataFiles.add(new DataFile(photoFile.getName(), photoFile.getRemoteUrl()));
            }
        }

        // The dialog opens only when at least one file qualifies.
        if(dataFiles.size()>=1) {
            Fragmentdialog_Downloading dlg = new Fragmentdialog_Downloading();
            dlg.setDownloadList(dataFiles,category);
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




    /**
     * 显示删除进度，并在后台线程删除选中的文件
     */
    @Override
    public void initAdapter(PlaybackFileAdapter playbackFileAdapter, Activity activity) {
        LoadingDialog.show(activity,activity.getResources().getString(R.string.dash_cam_del),false);
        // deleteFiles sleeps 200 ms after each command, so it runs on a new thread while the
        // dialog stays up.
        new Thread(()->{ deleteFiles(playbackFileAdapter, activity);
        }).start();

    }
    private void deleteFiles(PlaybackFileAdapter playbackFileAdapter, Activity activity) {

        int count = playbackFileAdapter.getFiles().size();
        // Starts at 1 for the sending loop itself. Each selected file adds one, each reply or
        // error removes one, and the call after the loop removes the first, so finishDelete acts
        // only after the loop and every reply are done. With three selected files, pending peaks
        // at 4.
        final AtomicInteger pending = new AtomicInteger(1);
        final AtomicBoolean deleted = new AtomicBoolean(false);
        // Entries removed by replies have already been visited, so walking backward keeps the
        // remaining indexes valid.
        for (int i = count; i >0; i--) {

            CalveRelFile videoFile = (CalveRelFile) playbackFileAdapter.getFiles().get(i-1);
            if (videoFile.isSelected()) {
                pending.incrementAndGet();
                LogUtil.info("删除的地址："+videoFile.getRemoteDir());
                //4003：删除设备上的文件
                subscriptions.add(((AlbumService) model).requestCommand(1,4003,videoFile.getRemoteDir()).subscribe(bean->{

                    playbackFileAdapter.getFiles().remove(videoFile);
                    playbackFileAdapter.notifyDataSetChanged();
                    // Set by any successful delete; it makes finishDelete show the completion
                    // message instead of only closing the dialog.
                    deleted.set(true);
                    finishDelete(pending, deleted, activity);

                },throwable -> {
                    finishDelete(pending, deleted, activity);
                }));
                // The selection flag is cleared as soon as the command is sent, whether or not the
                // delete later succeeds.
                playbackFileAdapter.getFiles().get(i-1).setSelected(false);
                try {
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
     * Only the call that takes pending to zero acts, and it moves to the UI thread before touching
     * the dialog or the view.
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
    private void showDeleteDone(Activity activity) {
        LoadingDialog.dismiss();
        RxBus.getInstance().post(10004, 996);
        view.showMessage(activity.getResources().getString(R.string.album_del_done));

        view.showError();
    }


    @Override
    public AlbumService createModel() {
        // Returns the AlbumService type that bindContext and deleteFiles cast model to.
        return NovaCamFullApi.create();
    }



}
