/*
 * Shows one camera photo loaded from a URL, with buttons to download it to the phone or delete it
 * on the camera. initView reads the file's URL, name, paths and list position from the intent,
 * starts the Glide load and builds the progress dialog that downloads use. Downloads go through
 * FileDownloader into the photo directory and drive that dialog from their callbacks. Deleting
 * asks for confirmation first, then onDeleteConfirmed picks one of three HTTP services by
 * AppConfig.retryCount; each success handler returns the list position to the caller and closes,
 * and each failure handler logs, shows a toast and keeps the screen open.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cam.api.CamApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.dialog.ActionSheetDialog;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.download.DownloadListener;
import cn.com.privemex.download.FileDownloader;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.StorageHelper;
import cn.com.privemex.util.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;

public class NewCameraImageActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_camera)
    ImageView imageView;

    /**
     * 下载
     */
    @BindView(R.id.image_down)
    LinearLayout image_down;
    /**
     * 删除
     */
    @BindView(R.id.image_del)
    LinearLayout image_del;
    /**
     * 转圈
     */
    @BindView(R.id.pb_pic_browse)
    ProgressBar pbPicBrowse;
    /**
     * 下载标识
     */
    @BindView(R.id.image_down_textimage)
    TextImageView imageViewdown;
    /**
     *文件名字
     */
    @BindView(R.id.ijk_path_name)
    TextView ijk_path_name;
    /**
     * 退出
     */
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    /**
     * Created together with the activity on the main thread, so the delayed hideLoading runs on
     * the UI thread, where the dialog may be dismissed.
     */
    private Handler handler = new Handler();
    /**
     * Index of this file in the caller's list, returned under "index" after a delete; it defaults
     * to 0 when the extra is missing.
     */
    private int position;
    /**
     * 图片Url
     */
    private String fileUrl;
    /**
     * 文件名字
     */
    private String fileName;
    /**
     * 文件路径
     */
    private String filePath;
    /**
     * CGI删除文件，文件地址
     */
    private String namePath;
    /**
     * Built once in initView and reused for every download started from this screen.
     */
    private ActionSheetDialog loadingDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_image;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
            fileUrl = intent.getStringExtra("arg_key_file_browse_file_url");
            fileName = intent.getStringExtra("arg_key_file_browse_file_name");
            filePath = intent.getStringExtra("arg_key_file_browse_file_name_path");
            namePath = intent.getStringExtra("StrNamePath");
        }
        ijk_path_name.setText(fileName);
         //判断是否下载
        if (StorageHelper.fileExists(AppConfig.AppDirectories.photoDir + fileName)) {
            imageViewdown.setTextColor(getResources().getColor(R.color.mask_color));
        }
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                // 硬盘缓存策略
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                // 显示加载的优先级
                .priority(Priority.HIGH);
        // 通过 with 方法得到一个 RequestManager 类的对象
        // RequestManager 管理 Context 生命周期的类，同时可使用 load 方法记载一张图片
        // load 加载图片并返回一个 RequestBuilder
        CalveRelLog.logDebug("ltnq", fileUrl);
        RequestBuilder<Drawable> into = Glide.with(mContext).load(fileUrl);
        into.apply(requestOptions);
        // Both callbacks return false so Glide keeps its default handling and still sets the
        // drawable on imageView; the spinner is hidden only once the image is ready.
        into.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                pbPicBrowse.setVisibility(View.GONE);
                return false;
            }
        });
        into.into(imageView);
        ActionSheetDialog.DialogBuilder builder = new ActionSheetDialog.DialogBuilder(this);
        builder.setStyle(0);
        // The user cannot dismiss the dialog; in this class only onError and hideLoading close it.
        builder.setCancelable(false);
        loadingDialog = builder.build();
        loadingDialog.setDialogListener(new NewCameraImageListener(this));
    }
    /**
     * HISNET删除成功回调
     *
     * @param result
     */
    private void onSynenexDeleteDone(String result) {
        ToastHelper.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", position);
        // Uses the same result code and "index" extra as the Nova and Cgi success handlers, so the
        // caller receives the same reply whichever service did the delete.
        setResult(0xfffffff8, intent);
        finish();
    }
    /**
     * HISNET删除异常回调
     *
     * @param throwable
     */
    private void onSynenexDeleteFailed(Throwable throwable) {
        // The activity stays open after a failed delete, so the user can try again from the same
        // screen.
        CalveRelLog.logError("nq", String.valueOf(throwable));
        ToastHelper.showShort(getResources().getString(R.string.album_del_failed));
    }
    /**
     * Nova删除成功回调
     */
    private void onCamDeleteDone(CamListCmdBean result) {
        // Nova's reply arrives as a parsed CamListCmdBean and its content is not inspected, so any
        // parsed reply is treated as a successful delete.
        ToastHelper.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", position);
        setResult(0xfffffff8, intent);
        finish();
    }

    /**
     * Nova删除异常回调
     *
     * @param throwable
     */
    private void onCamDeleteFailed(Throwable throwable) {
        CalveRelLog.logError("nq", String.valueOf(throwable));
        ToastHelper.showShort(getResources().getString(R.string.album_del_failed));
    }
    /**
     * Cgi删除成功回调
     * @param result
     */
    private void onCgiDeleteDone(String result) {
        // The Cgi reply string is not inspected; any reply that arrives without an error counts as
        // deleted.
        ToastHelper.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", position);
        setResult(0xfffffff8, intent);
        finish();
    }
    /**
     * Cgi删除异常回调
     * @param throwable
     */
    private void onCgiDeleteFailed(Throwable throwable) {
        CalveRelLog.logError("nq", String.valueOf(throwable));
        ToastHelper.showShort(getResources().getString(R.string.album_del_failed));
    }
    /**
     * UI交互事件
     */
    @OnClick({R.id.ijk_back, R.id.image_del, R.id.image_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.image_del:
                //删除
                android.support.v7.app.AlertDialog.Builder delDialog = new android.support.v7.app.AlertDialog.Builder(this);
                delDialog.setMessage(this.getResources().getString(R.string.album_del_undone));
                delDialog.setPositiveButton(getResources().getString(R.string.album_del),
                        (dialog, which) -> onDeleteConfirmed(dialog, which));
                delDialog.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                delDialog.create().show();
                break;
            case R.id.image_down:
                //下载
               String  photoDir = AppConfig.AppDirectories.photoDir ;
                // An existing file stops here with a toast, so the same photo is not downloaded
                // again under the same name.
                if (StorageHelper.fileExists(photoDir +fileName)){
                    ToastHelper.showShort(getResources().getString(R.string.album_file_exist));
                }else{
                    // Shown at 0 before the download starts, so the user sees the dialog before
                    // the first onProgress call arrives.
                    loadingDialog.showProgress(0, R.string.main_loading, true);
                    FileDownloader.startDownload(fileUrl, photoDir, fileName, new DownloadListener() {
                        @Override
                        public void onProgress(int i, long l, long l1) {
                            // The first argument is passed straight to the dialog as progress, on
                            // the same scale as the 100 shown on completion; the two long values
                            // are not used.
                            loadingDialog.showProgress(i, R.string.Downloading, true);
                        }

                        @Override
                        public void onComplete(File file) {
                            loadingDialog.showProgress(100, R.string.album_download_saved, true);
                            // The saved message stays up for 2000 ms before hideLoading dismisses
                            // it; imageViewdown's color is not changed here, so the downloaded
                            // mark appears only the next time the screen opens.
                            handler.postDelayed(NewCameraImageActivity.this:: hideLoading, 2000L);
                        }
                        @Override
                        public void onError(Throwable throwable) {
                            // An error closes the dialog with no message shown.
                            loadingDialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    private void hideLoading() {
        loadingDialog.dismiss();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // Values 1, 2 and 3 select the SYNENEX, Nova and Cgi services; any other value sends
        // nothing, and the confirmation dialog simply closes.
        switch(AppConfig.retryCount) {
            case 1:             //SYNENEX
                // SYNENEX and Nova delete by filePath, while Cgi deletes by namePath. Each needs
                // its own intent extra to have been passed in.
                RetrofitHelper.createScalarsService( "http://192.168.0.1/cgi-bin/synenex/", CamApi.class)
                        .deleteCamFile(filePath)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(result -> NewCameraImageActivity.this.onSynenexDeleteDone(result),
                                throwable -> NewCameraImageActivity.this.onSynenexDeleteFailed(throwable));
                break;
            case 2:               //Nova
                RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class)
                        .getListCmdWithStr(1,4003,filePath)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(result -> NewCameraImageActivity.this.onCamDeleteDone(result),
                                throwable -> {
                                    NewCameraImageActivity.this.onCamDeleteFailed(throwable);
                                });
                break;
            case 3:               //Cgi
                // Cgi passes "del" together with namePath as a config request, unlike the other
                // two services, which use dedicated delete calls.
                RetrofitHelper.createScalarsService("http://192.72.1.1/cgi-bin/", CamApi.class)
                        .getConfigValue("del",namePath)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(result -> NewCameraImageActivity.this.onCgiDeleteDone(result),
                                throwable -> {
                                    NewCameraImageActivity.this.onCgiDeleteFailed(throwable);
                                });
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status bar text over the red bar, unlike the license plate screen, which uses dark
        // text.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }
}
