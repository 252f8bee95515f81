/*
 * Shows the photos in the shared list MstarPhotoAlbumPresenter.photos one page at a time, starting
 * at the index passed in the launching intent. The index of the visible page is tracked in
 * currentPosition, and both actions use it. Download hands the current photo's URL and file name
 * to a Windialog_Downloading dialog. Delete asks for confirmation, sends a "del" request naming
 * the photo's path to the camera's CGI service, and on success finishes with result code -8 and
 * the deleted index.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.camera.browse.PhotoPagerAdapter;
import app.cam.api.CamApi;
import app.album.dash.MstarPhotoAlbumPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.widgets.Windialog_Downloading;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;

public class MstarCameraImageBrowseActivity extends BaseCompatActivity {


    @BindView(R.id.image_hint)
    TextView mHint;
    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;

    /**
     * Index into MstarPhotoAlbumPresenter.photos of the photo on screen; set from the intent in
     * initView and updated on every page selection.
     */
    private int currentPosition;
    private PhotoPagerAdapter adapter;

    /**
     * The response body is ignored; any successful reply counts as a completed delete.
     */
    private void finishWithDeleted(String body) {
        ToastHelper.showShort(getResources().getString(R.string.album_del_done));

        Intent data = new Intent();
        // The caller gets back the list index of the deleted file under "index", paired with
        // result code -8.
        data.putExtra("index", currentPosition);  //返回删除的文件在数组中的序列号
        setResult(-8, data);
        finish();
    }


    /**
     * On failure the error is logged and a toast shown, but the activity stays open on the same
     * photo.
     */
    private void onDeleteError(Throwable throwable) {

        CalveRelLog.logError("nq", String.valueOf(throwable));
        ToastHelper.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * The dialog and button arguments are unused. The request names the file by the path of the
     * photo at currentPosition, and the reply goes to finishWithDeleted or onDeleteError.
     */
    private void deleteCurrentPhoto(DialogInterface dialog, int which){

        RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/", CamApi.class)
                .getConfigValue("del", MstarPhotoAlbumPresenter.photos.get(currentPosition).getStrNamePath())
                .compose(RxSchedulers.ioToMain())
                .subscribe(body -> {finishWithDeleted(body);}, error -> {onDeleteError(error);});
    }

    private void initViewPager() {
        // The adapter is given the same static list the other methods read, so indices in the
        // pager and in that list match.
        adapter = new PhotoPagerAdapter(this, MstarPhotoAlbumPresenter.photos);
        mViewPager.setAdapter(adapter);
        // false jumps straight to the starting page without a scroll animation.
        mViewPager.setCurrentItem(currentPosition, false);
        // The hint is 1-based: position 2 in a list of 5 photos shows "3 / 5".
        mHint.setText(String.valueOf((currentPosition + 1) +
                " / " + MstarPhotoAlbumPresenter.photos.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeping currentPosition in step with the pager makes download and delete act on
                // the photo the user is looking at.
                currentPosition = i;
                mHint.setText(String.valueOf((currentPosition + 1) +
                        " / " + MstarPhotoAlbumPresenter.photos.size()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the custom exit animation, which must be set after finish to apply to
        // this transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * No ids are listed here; the generated binding attaches this method to the download and
     * delete buttons.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_down:
                Windialog_Downloading downloading = new Windialog_Downloading();
                // Download parameters all come from the current photo, with "Photo" passed as the
                // third argument.
                downloading.setDownloadParams(MstarPhotoAlbumPresenter.photos.get(currentPosition).getStrUrlPath(),MstarPhotoAlbumPresenter.photos.get(currentPosition).getStrFileName(),"Photo");
                downloading.setDownloadListener(new Windialog_Downloading.DownloadListener() {
                    @Override
                    public void onFailure() {
                        ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_download_error));
                    }

                    @Override
                    public void onSuccess() {
                        ToastHelper.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.success_saved));
                    }
                });
                downloading.show(getSupportFragmentManager(), "android");
                break;
            case R.id.image_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                // Deletion starts only from the positive button; the negative button has no
                // listener and just closes the dialog.
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {deleteCurrentPhoto(dialog, which);});
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // With no position extra the browser opens on the first photo.
            currentPosition = intent.getIntExtra(
                    "arg_key_file_browse_file_pos", 0);
        }
        mViewPager.setNoScroll(true);
        // Needs a non-empty photos list and an in-range position, otherwise get throws here before
        // the pager is built.
        Log.e("photo",MstarPhotoAlbumPresenter.photos.get(currentPosition).getStrUrlPath());
        initViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }
}
