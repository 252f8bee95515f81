/*
 * Lets the user page through the camera's stored photos one at a time, download the current one,
 * or delete it on the camera. The field index follows the page on screen through the page-change
 * listener. The download and delete actions both read the entry at index from the shared
 * CalveRelApplication.sdCardFiles list. A successful delete returns the removed position to the
 * caller and closes the screen; a failed one leaves the screen open.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.tabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.cam.api.CamApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.adapter.nova.PictureBrowseAdapter;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.widgets.Windialog_Downloading;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Shows CalveRelApplication.sdCardFiles in a pager, starting at the intent's
 * "arg_key_file_browse_file_pos". The photo on screen can be downloaded or deleted from the
 * camera.
 */
public class CameraImageBrowseActivity extends BaseCompatActivity {

    private PictureBrowseAdapter adapter;
    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.image_hint)
    TextView mHint;
    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;

    /**
     * Position in sdCardFiles of the photo on screen; it starts from the intent and is updated on
     * every page change.
     */
    private int index; //图片的位置

    /**
     * Result code -8 with the extra "index" tells the caller which entry was deleted; the shared
     * list is not changed here.
     */
    private void onDeleteDone(CamListCmdBean reslut) {

        ToastHelper.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", index);
        setResult(-8, intent);
        finish();
    }

    /**
     * Logs the error and shows a toast; the screen stays on the same photo.
     */
    private void onDeleteFailed(Throwable result) {
        CalveRelLog.logError("nq", String.valueOf(result));
        ToastHelper.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Runs only from the dialog's confirm button. It sends command 4003 with the photo's remote
     * directory value to the camera, and the reply is handled on the main thread.
     */
    private void confirmDelete(DialogInterface dialog, int which) {

        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class)
                .getListCmdWithStr(1, 4003,
                        CalveRelApplication.sdCardFiles.get(index).getRemoteDir())
                .compose(RxSchedulers.ioToMain())
                .subscribe(xmlResult -> onDeleteDone(xmlResult),
                        throwable -> onDeleteFailed(throwable));
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_down:

                // The dialog receives the photo's remote URL, its file name and the "Photo" label,
                // then is shown; the callbacks only report the outcome with a toast.
                Windialog_Downloading download=new Windialog_Downloading();
                download.setDownloadParams( CalveRelApplication.sdCardFiles.get(index).getRemoteUrl(), CalveRelApplication.sdCardFiles.get(index).getName(),  "Photo");
                download.setDownloadListener(new Windialog_Downloading.DownloadListener() {
                    @Override
                    public void onSuccess() {
                        ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.success_saved));
                    }
                    @Override
                    public void onFailure() {
                            ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_download_error));
                    }
                });
                download.show(getSupportFragmentManager(), "android");

                break;
            case R.id.image_del:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(getResources().getString(R.string.album_del_undone));
                // Deleting always goes through this confirmation; the negative button has no
                // listener, so it only closes the dialog.
                dialog.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialogInterface, i) -> confirmDelete(dialogInterface, i));
                dialog.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                dialog.create().show();
                break;
        }
    }

    private void setupPager() {
        // The adapter reads the shared list directly; setCurrentItem without smooth scrolling
        // opens straight on the chosen photo.
        adapter = new PictureBrowseAdapter(this, CalveRelApplication.sdCardFiles);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(index, false);
        // The hint is 1-based: index 0 out of 5 photos reads "1 / 5".
        mHint.setText(String.valueOf((index + 1)
                + " / " + CalveRelApplication.sdCardFiles.size()));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping index in step here is what makes download and delete act on the photo
                // currently visible.
                index = position;
                mHint.setText(String.valueOf((index + 1)
                        + " / " + CalveRelApplication.sdCardFiles.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the custom exit animation and skips super, so the default key
        // handling does not run for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    @Override
    protected void initView(Bundle mSavedInstanceStateS) {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, the pager starts at the first photo.
            index = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        // setNoScroll(true) is applied before setupPager attaches the adapter and jumps to index.
        mViewPager.setNoScroll(true);

        setupPager();
    }

}
