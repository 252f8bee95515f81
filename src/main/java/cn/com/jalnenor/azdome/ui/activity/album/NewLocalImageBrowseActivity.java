/*
 * Shows one local image, given by a path in the intent extras, loaded with Glide into a single
 * ImageView under a toolbar titled from that path. The only action is delete. After a confirm
 * dialog the file is removed, value 6 is posted under code 10008, and the screen closes with a
 * custom transition.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.StorageHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;

public class NewLocalImageBrowseActivity extends BaseCompatActivity{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_camera)
    ImageView imageView;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Only source of the image and the delete target; null when the intent carries no extras.
     */
    private String filePath;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_image;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_local_linear)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            filePath = bundle.getString("arg_key_file_browse_local");
        }
        // The title is the path with its first 33 characters removed, or null when there is no
        // path.
        setupToolbar(toolbar, filePath!=null?filePath.substring(33):null);
        toolbar.setNavigationIcon(R.mipmap.normal_back_white);

        // Centre-cropped, cached on disk for both source and transformed data, kept in the memory
        // cache, and loaded at high priority.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        RequestManager requestManager = Glide.with(this);
        // Defaults must be set before load so this request picks them up; Glide.with(this) ties
        // the load to this activity's lifecycle.
        requestManager.setDefaultRequestOptions(options);

        requestManager.load(filePath).into(imageView);

    }

    //删除当前的图片
    //双重验证
    private void deleteFile(DialogInterface dialog, int which) {
        // Deletes the path after StorageHelper.remapFromCache, then posts value 6 and closes, the
        // same as the pager screen.
        StorageHelper.deleteFile(this, StorageHelper.remapFromCache(filePath));
        RxBus.getInstance().post(10008, 6);
        this.finish();
        overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
    }

    @OnClick({R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Nothing happens until the positive button is tapped; the negative button only
                // dismisses the dialog.
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {
                    deleteFile(dialog, which);
                });
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
        }
    }
}
