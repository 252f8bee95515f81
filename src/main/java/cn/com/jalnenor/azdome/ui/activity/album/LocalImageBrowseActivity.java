/*
 * Full-screen pager over CalveRelApplication.previewFiles, opened with a selected index and a file
 * path in the intent extras. initView maps the selected entry from CalveRelApplication.localFiles
 * to its position in previewFiles, and setupViewPager shows that page. A page listener keeps
 * currentIndex, filePath and the title in step with the visible page. Share and delete both act on
 * that tracked state, and delete posts value 6 under code 10008 before closing.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.adapter.nova.PhotoPagerAdapter;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.StorageHelper;

import com.gyf.barlibrary.ImmersionBar;

import d.a.a.a_2;

import java.io.File;

public class LocalImageBrowseActivity extends BaseCompatActivity{
    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.local_file_name)
    TextView mLocalName;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.line_all)
    RelativeLayout line_all;

    /**
     * Path of the page being shown; starts as the intent's path and is replaced on every page
     * change, and sharing builds its Uri from it.
     */
    private String filePath;
    /**
     * First holds an index into CalveRelApplication.localFiles taken from the intent. It is then
     * remapped to an index into previewFiles, and afterwards tracks the visible page.
     */
    private int currentIndex;//当前图片位置


    @Override
    protected int getLayoutId() {
        return R.layout.activity_imagebrowse;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without extras currentIndex stays 0 and filePath stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentIndex = bundle.getInt("arg_key_file_browse_sele");
            filePath = bundle.getString("arg_key_file_browse_local");
        }
        CalveRelLog.logDebug("ltnq 图片地址", filePath);
        // map the selected index into the preview list
        for (int i = 0; i < CalveRelApplication.previewFiles.size(); i++) {
            // Paths are compared as strings; e.g. localFiles entry 5 whose path equals
            // previewFiles entry 2 turns currentIndex into 2. With no match the localFiles index
            // is kept as it is.
            if (CalveRelApplication.previewFiles.get(i).getFilePath().equals(CalveRelApplication.localFiles.get(currentIndex).getFilePath())) {
                currentIndex = i;
            }
        }
        setupViewPager();
    }

    /**
     * Initialize the ViewPager's data.
     */
    private void setupViewPager() {
        final PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, CalveRelApplication.previewFiles);
        mViewPager.setAdapter(adapter);
        // Passing false jumps straight to the page without a scroll animation.
        mViewPager.setCurrentItem(currentIndex, false);
        try {
            // The title is the last path segment: /a/b/c.jpg splits into [, a, b, c.jpg] and shows
            // c.jpg. A null filePath throws here and is caught, leaving the title unset.
            mLocalName.setText(filePath.split("/")[filePath.split("/").length-1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewPager.setNoScroll(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeping these in step matters because share uses filePath and delete uses
                // currentIndex.
                currentIndex = position;
                filePath = CalveRelApplication.previewFiles.get(position).getFilePath();
                mLocalName.setText(CalveRelApplication.previewFiles.get(position).getFileName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //分享当前的图片
    private void shareCurrentImage() {
        a_2.b_2 builder = new a_2.b_2(this);
        builder.k("image/*");
        builder.l(com.blankj.utilcode.util.UriUtils.file2Uri(new File(filePath)));
        builder.m("Share Image");
        builder.j().c();

    }

    //删除当前的图片
    //双重验证
    private void deleteCurrentFile(DialogInterface dialog, int which) {
        // The file removed is the previewFiles path passed through StorageHelper.remapFromCache,
        // not filePath itself. Value 6 is posted before finish, so listeners hear of the deletion
        // as this screen closes.
        StorageHelper.deleteFile(this, StorageHelper.remapFromCache(CalveRelApplication.previewFiles.get(currentIndex).getFilePath()));
        RxBus.getInstance().post(10008, 6);
        this.finish();
        // Called right after finish so the close uses these transitions.
        overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
    }

    @OnClick({R.id.ijk_back, R.id.line_all, R.id.local_file_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                // Back closes without the custom transition used after a delete.
                this.finish();
                break;
            case R.id.line_all:
                shareCurrentImage();
                break;
            case R.id.local_file_del:
                // Nothing is deleted until the positive button is tapped; the negative button has
                // a null listener and only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_confirm));
                builder.setPositiveButton(getResources().getString(R.string.album_del), (dialog, which) -> {
                    deleteCurrentFile(dialog, which);
                });
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
        }
    }
}
