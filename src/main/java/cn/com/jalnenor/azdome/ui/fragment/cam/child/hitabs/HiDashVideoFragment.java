/*
 * Shows the camera's video files in a three-column grid with a full-width date header above each
 * time group, and lets the user play, multi-select, download or delete them. The presenter
 * delivers lists through showFiles or appendFiles, which sort them, copy them into cameraDevices,
 * insert header rows and build a new GalleryAdapter over that same list. Selection mode is
 * switched by RxBus events with code 10007, and each change to the selected count is posted back
 * under code 10004. Tapping a file outside selection mode opens NewIjkPlayerActivity for a result,
 * and the returned position is used to remove that row.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.camera.adapter.GalleryAdapter;
import app.camera.control.hi.HiFileDetailPresenter;
import app.camera.control.hi.HiFileDetailsView;
import app.calverel.album.HiAlbumPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.utils.CameraDeviceComparator;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.SlideAnimationHelper;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the presenter's view callback, the adapter's click listener and the pull-to-refresh
 * listener.
 */
public class HiDashVideoFragment extends BaseRecycleFragment<HiFileDetailPresenter> implements HiFileDetailsView, GalleryAdapter.OnMediaClickListener, OnRefreshListener {

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;//下拉刷新组件

    //底部菜单
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Stays null until the first non-empty list arrives, and is replaced by a new instance on
     * every load.
     */
    private GalleryAdapter adapter;
    /**
     * Holds both file entries and inserted header entries; the adapter and the span lookup read
     * this same list, so its indices are adapter positions.
     */
    private List<HiCameraDevice> cameraDevices = new ArrayList<>();
    /**
     * Group key of the last header inserted; initGridLayout compares each item's time against it,
     * so it must be reset before each grouping pass.
     */
    private String lastNameTime;//遍历文件时，更新的全局的类变量
    private boolean allSelected = false; // 是否全选
    private boolean selectMode = false;  // 是否处于多选模式
    /**
     * Counts selected file rows; it is rebuilt by toggleSelectAll, reset by clearSelection and
     * stepped by onMediaClick.
     */
    private int selectedCount = 0; // 已选中的数量
    /**
     * Bound to the looper of the thread that constructs the fragment, which showError uses to run
     * the reload there.
     */
    private Handler handler = new Handler(); // 主线程Handler

    public static HiDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        HiDashVideoFragment fragment = new HiDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.domestic_main_red).init();
    }

    @Override
    public void initData() {
        super.initData();
        Logger.i("HiDashVideoFragment initData");
        // Needed for rxBusEvent to receive events; onDestroy unregisters it.
        RxBus.getInstance().register(this);
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).o(android.R.color.white).m(android.R.color.black)); //指定为经典Header
        mRefreshLayout.setOnRefreshListener(this); //设置一个刷新的监听
        mRefreshLayout.h(false);
        mRefreshLayout.i(false);
    }

    @Override
    protected void initListener(View contentView) {
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mPresenter.reset();
    }

    @OnClick(value = {R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downloadSelected();
                break;
            case R.id.lien_del:
                // 删除前验证是否有选中项
                if (selectedCount <= 0) {
                    ToastHelper.showShortRes(R.string.album_del_null);
                } else {
                    // Only the OK button is wired, and it leads to deleteSelected through
                    // onDeleteDialogClick.
                    MessageDialog.show((AppCompatActivity) _mActivity,
                            this.getResources().getString(R.string.album_note),
                            this.getResources().getString(R.string.album_del_undone),
                            this.getResources().getString(R.string.album_del),
                            this.getResources().getString(R.string.album_cancel)
                    ).setOnOkButtonClickListener((baseDialog, v) -> onDeleteDialogClick(baseDialog, v));
                }

                break;
        }
    }

    /**
     * 删除确认框的按钮点击
     *
     * @param dialog
     * @param v
     * @return
     */
    private boolean onDeleteDialogClick(BaseDialog dialog, View v) {
        deleteSelected();
        return false;
    }

    /**
     * 跳转结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 23 matches the one used when the player is started in onMediaClick.
        if (requestCode == 23 && resultCode == -8) {
            int index = data.getIntExtra("index", -1);
            String mLocal = data.getStringExtra("mLocal");
            mPresenter.loadFile(mLocal);
            // The index is the adapter position sent to the player, header rows included, so it
            // addresses cameraDevices directly.
            removeItem(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 删除文件
     *
     * @param index
     */
    private void removeItem(int index) {
        if (index != -1) {
            cameraDevices.remove(index);
            Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRemoved(index);
            // Rebinds the rows after the removed one so that their stored positions match the
            // shifted list.
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, this.cameraDevices.size());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return HiAlbumPresenter.newInstance();
    }

    @Override
    public void appendFiles(List<HiCameraDevice> devices) {
        Logger.e("\u83b7\u53d6\u7684\u89c6\u9891\u5217\u8868\uff1a" + devices.size());
        mRefreshLayout.h(false);
        // Resets the grouping key before initGridLayout runs, so the first time group of this list
        // always gets a header.
        lastNameTime = "1980/09/21";
        cameraDevices.clear();
        sortAndAddDevices(devices); // 排序并添加设备
        mRefreshLayout.b();
        // An empty list hides only the preview and the grid, leaving the error view as it was.
        if (cameraDevices.size() != 0) {
            initGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            // The adapter wraps cameraDevices itself, so header rows added in initGridLayout
            // appear in it.
            adapter = new GalleryAdapter(getActivity(), this.cameraDevices, AppConfig.SdCardFolders.backEmergencyFolder);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setMediaListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示获取的视频列表
     *
     **/
    @Override
    public void showFiles(List<HiCameraDevice> devices) {
        Logger.e("\u83b7\u53d6\u7684\u89c6\u9891\u5217\u8868\uff1a" + devices.size());
        // Same flow as appendFiles, without the refresh-layout calls.
        lastNameTime = "1980/09/21";
        cameraDevices.clear();
        sortAndAddDevices(devices); // 排序并添加设备

        //视频按时间分组
        if (cameraDevices.size() != 0) {
            initGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new GalleryAdapter(getActivity(), this.cameraDevices, AppConfig.SdCardFolders.backEmergencyFolder);
            rv_ijk_camera.setAdapter(adapter);
            // 设置子项点击监听器
            adapter.setMediaListener(this);

        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /*
     自定义GridLayout,方便扩展SpanSize
     */
    private void initGridLayout() {
        // The size is read again on each pass because headers are added during the loop. Example:
        // times A, A, B give [H(A), A, A, H(B), B] after two insertions.
        for (int i = 0; i < cameraDevices.size(); i++) {
            if (!lastNameTime.contains(cameraDevices.get(i).getStrNameTime())) {//如果没有包含，说明是新的时间分组
                lastNameTime = cameraDevices.get(i).getStrNameTime();
                HiCameraDevice cameraDevice = new HiCameraDevice(lastNameTime.replaceAll("_", "-"), true);
                // After the insert at i, the next pass reads the original item at i+1, whose time
                // now equals lastNameTime, so it gets no second header.
                cameraDevices.add(i, cameraDevice);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span all three columns, so each date starts a new row and its files
                // fill the cells below it.
                if (cameraDevices.get(position).isTime()) {
                    return 3;  //占用一行
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    /**
     * 点击条目：多选模式下切换选中状态，否则打开播放器
     *
     * @param index
     * @param ds
     */
    @Override
    public void onMediaClick(int index, List<?> ds, ImageView primaryView, ImageView secondaryView) {
        // In selection mode a tap flips the item's selection and updates the count; otherwise it
        // opens the player.
        if (selectMode) {
            //当前设备的选择标示
            try {
                HiCameraDevice o = (HiCameraDevice) ds.get(index);
                if (!o.getSelect()) {
                    selectedCount++;
                    // The running count is passed along with the new state, so the item keeps the
                    // number it was selected as.
                    o.setFileSelectSize(true, selectedCount);
                    if (selectedCount == ds.size()) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    o.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                // Subscribers to code 10004 receive the new count after every toggle.
                RxBus.getInstance().post(10004, selectedCount); // 通知更新选中数量
                adapter.notifyDataSetChanged(); // 通知适配器数据变化
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            HiCameraDevice o = (HiCameraDevice) ds.get(index);
            // Items without a URL path do nothing when tapped.
            if (o.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", o.getStrUrlPath()); //文件url下载地址
                intent.putExtra("arg_key_file_browse_name", o.getStrFileName()); //文件名
                intent.putExtra("arg_key_file_browse_name_", o.getStrFileName()); //文件名
                intent.putExtra("arg_key_file_browse_local_file", o.getStrNamePath());
                intent.putExtra("arg_key_file_browse_file", "Movie");
                // Returned by the player under "index" and used by onActivityResult to remove this
                // row.
                intent.putExtra("arg_key_file_browse_file_pos", index); //列表中的位置
                startActivityForResult(intent, 23);
                _mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Waits 500 ms on the refresh layout's view before asking the presenter to reload.
        mRefreshLayout.getLayout().postDelayed(() -> {
            reloadFiles();
        }, 500);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.b();
        mRefreshLayout.h(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    /*
     * 传递点击事件
     * */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer code) {
        // Every case works on the adapter that appendFiles or showFiles creates, so nothing
        // happens before it exists.
        if (adapter == null) {
            return;
        }
        // Codes other than 0, 1 and 2 are ignored.
        switch (code) {
            case 0:
                // 取消选择模式
                clearSelection(); // 清除选择
                adapter.setSelectMode(false); // 通知适配器取消选择模式
                mRefreshLayout.h(false);
                selectMode = false;
                SlideAnimationHelper.getInstance().hideToBottom(line_heading, 300L); // 隐藏底部工具栏
                break;
            case 1:
                // 激活选择模式
                adapter.setSelectMode(true); // 通知适配器激活选择模式
                mRefreshLayout.h(false);
                selectMode = true;
                SlideAnimationHelper.getInstance().showFromBottom(line_heading, 300L); // 显示底部工具栏
                break;
            case 2:
                // 全选或取消全选
                toggleSelectAll();
                break;
        }
    }

    /**
     * 下载选中的文件
     */
    private void downloadSelected() {
        // Hands the adapter and fragment manager to the presenter; unlike delete, no selection
        // count is checked here.
        mPresenter.showFileDialog(getFragmentManager(), adapter);
    }

    /**
     * 删除选中的文件
     */
    private void deleteSelected() {
        // Runs only after the delete dialog's OK button, which is shown only when selectedCount is
        // above 0.
        mPresenter.openFile(adapter, getActivity());
    }

    /**
     * 重新加载文件列表
     */
    private void reloadFiles() {
        mPresenter.setSelectMode(true);
    }

    @Override
    public void showError() {
        // Posts the reload instead of calling it directly, so it runs later on the handler's
        // thread.
        handler.post(() -> reloadFilesAsync());
    }

    /**
     * 在主线程重新加载文件列表
     */
    private void reloadFilesAsync() {
        mPresenter.setSelectMode(true);
    }

    /**
     * 切换全选/取消全选
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            // 未全选状态，执行全选
            int files = 0;
            // Header rows are skipped, so only file rows become selected.
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                HiCameraDevice device = adapter.getDevices().get(i);
                if (!device.isTime()) {
                    device.setSelect(true);
                    files++;
                }
            }
            // The count is the number of files (headers excluded).
            selectedCount = files;
            allSelected = true;
            RxBus.getInstance().post(10004, selectedCount);
        } else {
            // 取消全选状态
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                adapter.getDevices().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            RxBus.getInstance().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 清除所有选中状态
     */
    private void clearSelection() {
        // Reads the adapter without a null check; its only caller, rxBusEvent, returns early when
        // the adapter is null.
        for (int i = 0; i < adapter.getDevices().size(); i++) {
            adapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().post(10004, selectedCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    /**
     * 对文件列表排序并添加到cameraDevices
     *
     * @param devices 设备列表
     */
    private void sortAndAddDevices(List<HiCameraDevice> devices) {
        // Sorts the caller's list in place, then copies the references into cameraDevices.
        Collections.sort(devices, new CameraDeviceComparator());
        cameraDevices.addAll(devices);
    }

}
