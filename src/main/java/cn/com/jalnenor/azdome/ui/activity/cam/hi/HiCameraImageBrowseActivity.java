/*
 * Shows the camera's photos full screen in a pager over the shared
 * DualCameraAlbumPresenter.devices list, starting at the index passed in the launch intent. The
 * field position tracks the pager and is used for the counter text, the download request and the
 * delete request. Delete asks for confirmation and then sends a request to the camera through
 * Retrofit. On success it returns the deleted index to the caller through setResult and closes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.camera.adapter.PhotoPagerAdapter;
import app.cam.api.CamApi;
import app.calverel.album.DualCameraAlbumPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.widgets.Windialog_Downloading;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.StorageHelper;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;

public class HiCameraImageBrowseActivity extends BaseCompatActivity {

    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.image_hint)
    TextView mHint;
    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;
    private PhotoPagerAdapter adapter;
    /**
     * Index into DualCameraAlbumPresenter.devices of the photo on screen. It is set from the
     * intent in initView and updated by onPageSelected.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }

    /**
     * Runs on the main thread because deleteCurrentPhoto composes ioToMain. Puts the deleted index
     * under "index" with result code -8 for the launching screen, then finishes.
     */
    private void onDeleteSuccess(String result) {
        ToastHelper.showShort(getResources().getString(R.string.album_del_done));

        Intent returnIntent = new Intent();
        returnIntent.putExtra("index", position);
        //请求正确返回后,打开删除的回调
        setResult(-8, returnIntent);
        finish();
    }

    /**
     * Only logs and shows a toast. The activity stays open and the list is left unchanged, so the
     * user can try again.
     */
    private void onDeleteError(Throwable throwable) {
        CalveRelLog.logError("nq", String.valueOf(throwable)); //这里使用自己封装好的Log输出类，可自行修改
        ToastHelper.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * dialog and which come from the positive-button callback and are not used. The path is read
     * when the button is pressed, so it names whichever photo position points to at that moment.
     */
    private void deleteCurrentPhoto(DialogInterface dialog, int which) {

        // The scalars service gives the raw response body. Success and failure go to the two
        // handlers above.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class)
                .deleteCamFile(DualCameraAlbumPresenter.devices.get(position).getStrNamePath())
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onDeleteSuccess, this::onDeleteError);

    }

    private void setupViewPager() {
        // The adapter is given the same list the presenter holds, so pager pages and devices
        // indices match one to one.
        adapter = new PhotoPagerAdapter(this, DualCameraAlbumPresenter.devices);
        mViewPager.setAdapter(adapter);
        // Passing false skips the scroll animation, so the pager opens directly on the chosen
        // photo.
        mViewPager.setCurrentItem(position,false);
        // The counter is one-based: opening on index 2 of a five-item list shows "3 / 5".
        mHint.setText(String.valueOf(position + 1 + " / " + DualCameraAlbumPresenter.devices.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int index) {
                // Keeping position current here is what makes download and delete act on the
                // visible photo.
                position = index;
                mHint.setText(String.valueOf(position + 1 + " / " + DualCameraAlbumPresenter.devices.size()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * 监听按键
     * 安卓设备通用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是否为返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {//执行自己的操作
            // The transition is overridden after finish so the closing animation replaces the
            // default one.
            finish();
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            // For the back key the superclass handler is not reached.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is missing, so the first photo is shown.
            position = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        mViewPager.setNoScroll(true);
        // position must be a valid index into devices, here and in setupViewPager.
        CalveRelLog.logError("photo", DualCameraAlbumPresenter.devices.get(position).getStrUrlPath());
        setupViewPager();
        // The download button is hidden when a file with the same name already exists under the
        // app's Photo directory. The check runs only for the starting photo, not on page changes.
        if (StorageHelper.fileExists(AppConfig.AppDirectories.rootDir + "Photo/" + DualCameraAlbumPresenter.devices.get(position).getStrFileName())){
            mDown.setVisibility(View.GONE);
        }else {
            mDown.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.image_down, R.id.image_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_down:

                // The dialog is given the URL, the file name and the "Photo" folder, the same
                // folder that initView checks.
                Windialog_Downloading Wd = new Windialog_Downloading();

                Wd.setDownloadParams(DualCameraAlbumPresenter.devices.get(position).getStrUrlPath(),DualCameraAlbumPresenter.devices.get(position).getStrFileName(),"Photo");
                Wd.setDownloadListener(new Windialog_Downloading.DownloadListener() {
                    @Override
                    public void onSuccess() {
                        // Resources come from the application instance rather than from the
                        // activity.
                        ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.success_saved));
                    }

                    @Override
                    public void onFailure() {
                        ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_download_error));
                    }
                });
                Wd.show(getSupportFragmentManager(), "android");

                break;
            case R.id.image_del:

                final AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this);

                deleteDialog.setMessage(getResources().getString(R.string.album_del_undone));

                // Only the positive button starts the network delete. The negative button has a
                // null listener, so it just dismisses.
                deleteDialog.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> deleteCurrentPhoto(dialog, which));

                deleteDialog.setNegativeButton(getResources().getString(R.string.album_cancel), null);

                deleteDialog.create().show();
                break;
            default:
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar is styled here, after the base class setup has run.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }
}
