/*
 * Shows a camera's parking recordings in a three-column grid grouped under time headers, and lets
 * the user play, select, download or delete them. The presenter delivers lists through showFiles
 * or appendFiles, which sort the list, insert header rows and build a new GalleryAdapter;
 * hideLoading switches to the error view. RxBus events with code 10007 switch between normal mode,
 * select mode and select-all, and each selection change posts the selected count under code 10004.
 * In normal mode a tap opens the player with request code 0x17, and a result of -8 removes that
 * row and passes its local path to the presenter. The fragment registers with RxBus in initData
 * and unregisters in onDestroy.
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
import app.camera.control.hi.HiFileDetailView;
import app.camera.control.hi.HiFileListPresenter;
import app.calverel.album.NovaAlbumPresenter;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class HiDashParkingFragment extends BaseRecycleFragment<HiFileListPresenter> implements HiFileDetailView, GalleryAdapter.OnMediaClickListener, OnRefreshListener {

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    /**
     * Time key of the last header that setupGridLayout inserted; it is reset to a fixed seed
     * string before each rebuild so grouping starts over.
     */
    private String lastNameTime;
    /**
     * Null until a non-empty list has been shown, and replaced by a new instance on every
     * showFiles or appendFiles call.
     */
    private GalleryAdapter adapter;//设配器
    private List<HiCameraDevice> devices = new ArrayList<>();//数据数组
    private boolean allSelected = false;//是否全选
    private boolean selectMode = false;                // 是否处于选择模式
    /**
     * Broadcast under code 10004 after every change to the selection.
     */
    private int selectedCount = 0;                    // 已选中的数量
    /**
     * Bound to the Looper of the thread that constructs the fragment; showError posts its work
     * here.
     */
    private Handler handler = new Handler();
    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    public BasePresenter getPresenter() {
        return NovaAlbumPresenter.newInstance();
    }

    @Override
    public void initData() {
        super.initData();
        // Needed for rxBusEvent to receive code 10007 events; paired with the unregister call in
        // onDestroy.
        RxBus.getInstance().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.domestic_main_red).init();
    }

    //初始化
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).o(android.R.color.white).m(android.R.color.black));
        // Pulls to refresh are routed to onRefresh.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.h(false);
        mRefreshLayout.i(false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The presenter reset waits for the lazy-init callback rather than running in initView.
        mPresenter.reset();
    }

    @Override
    public void onMediaClick(int position, List<?> mList, final ImageView image, ImageView gif) {
        // In select mode a tap toggles the item's selection; otherwise it opens the player. For
        // example, with two items already selected, tapping an unselected one raises the count to
        // 3 and passes 3 to setFileSelectSize.
        if (selectMode)
            try {
                HiCameraDevice hiCameraDevice = (HiCameraDevice) mList.get(position);
                if (!hiCameraDevice.getSelect()) {
                    // Pre-increment, so the item receives the count that includes itself.
                    hiCameraDevice.setFileSelectSize(true, ++selectedCount);
                    if (selectedCount == mList.size())
                        allSelected = true;
                } else {
                    hiCameraDevice.setFileSelectSize(false, --selectedCount);
                    allSelected = false;
                }
                // The new count is broadcast before every row is redrawn.
                RxBus.getInstance().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException exception) {
                exception.printStackTrace();
            }
        else {
            HiCameraDevice hiCameraDevice = (HiCameraDevice) mList.get(position);
            // Only items that have a URL path open the player; a tap on any other item does
            // nothing.
            if (hiCameraDevice.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", hiCameraDevice.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_name", hiCameraDevice.getStrFileName());
                intent.putExtra("arg_key_file_browse_name_", hiCameraDevice.getStrFileName());
                intent.putExtra("arg_key_file_browse_local_file", hiCameraDevice.getStrNamePath());
                intent.putExtra("arg_key_file_browse_file", "Parking");
                intent.putExtra("arg_key_file_browse_file_pos", position);
                // Request code 0x17 lets onActivityResult recognise results that come back from
                // this player.
                startActivityForResult(intent, 0x17);
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    //设配器刷新
    @Override
    public void showFiles(List<HiCameraDevice> list) {
        // The seed string forces a header before the first file; devices is then refilled with the
        // sorted list.
        lastNameTime = "1980/09/21";
        devices.clear();
        addDevices(list);
        if (devices.size() != 0) {
            // Headers are inserted before the adapter is built, so adapter positions count header
            // rows.
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new GalleryAdapter(getActivity(), devices, AppConfig.SdCardFolders.backEmergencyFolder);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setMediaListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    //设配器刷新
    @Override
    public void appendFiles(List<HiCameraDevice> list) {
        // This replaces the list rather than appending to it: devices is cleared first, so the
        // rows come out the same as showFiles would give for the same list.
        mRefreshLayout.h(false);
        lastNameTime = "1980/09/21";
        devices.clear();
        addDevices(list);
        mRefreshLayout.b();
        if (devices.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new GalleryAdapter(getActivity(), devices, AppConfig.SdCardFolders.backEmergencyFolder);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setMediaListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    // 加载失败时显示错误页
    @Override
    public void hideLoading() {
        // Shows only the error view and hides the preview, grid and empty views.
        mRefreshLayout.b();
        mRefreshLayout.h(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // After a 500 ms delay on the refresh layout's view, showProgress calls
        // setSelectMode(true) on the presenter.
        mRefreshLayout.getLayout().postDelayed(() -> {
            showProgress();
        }, 500);
    }

    @Override
    public void showError() {
        // Posting to handler runs the presenter call on the handler's thread, whatever thread
        // showError is called from.
        handler.post(() -> {
            showProgressDelayed();
        });
    }


    /**
     * 删除结果
     *
     * @param requestCode //回传对于的code
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 0x17 and result code -8 count as a delete; a missing
        // "index" extra gives -1, which removeItem ignores.
        if (requestCode == 0x17 && resultCode == -8) { //删除指令
            final int indexC = data.getIntExtra("index", -1);
            final String mLocal = data.getStringExtra("mLocal");
            // The presenter gets the local path first, then the row is dropped from the grid.
            mPresenter.loadFile(mLocal);
            removeItem(indexC);
        }
        // The superclass still receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }
    //----------------- 复用方法 ----------------

    /**
     * 按分组加载
     */
    private void setupGridLayout() {
        // A header is inserted at i whenever the file's key is not contained in lastNameTime. The
        // loop re-reads the size, and after an insert, index i+1 is the same file, which now
        // matches. Example with keys A, A, B: header A goes to 0, the files to 1 and 2, header B
        // to 3 and its file to 4. Files with one key are grouped only when they are adjacent.
        for (int i = 0; i < devices.size(); i++) {
            if (!lastNameTime.contains(devices.get(i).getStrNameTime())) {
                lastNameTime = devices.get(i).getStrNameTime();
                // Underscores in the label become hyphens, so x_y is shown as x-y.
                HiCameraDevice gridGroupHeader = new HiCameraDevice(lastNameTime.replaceAll("_", "-"), true);
                devices.add(i, gridGroupHeader);
            }
        }
        // Header rows span all 3 columns and files take one cell. The lookup reads devices live,
        // so devices must stay in step with the adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (devices.get(position).isTime()) {
                    return 3;
                } else
                    return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    public static HiDashParkingFragment newInstance() {
        Bundle args = new Bundle();
        HiDashParkingFragment fragment = new HiDashParkingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //删除设配器内容
    private void removeItem(int index) {
        // index is treated as a position in devices, header rows included, and -1 means do
        // nothing. requireNonNull throws if no adapter has been set yet.
        if (index != -1) {
            devices.remove(index);
            Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRemoved(index);
            // Later rows are rebound so that their positions shift down by one.
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, devices.size());
        }
    }

    /**
     * RxBus
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer type) {
        // Until a non-empty list has been shown, case 0 skips the adapter calls and case 1 does
        // nothing. Case 2 checks for null itself. Other values are ignored.
        switch (type) {
            case 0: // 正常状态
                clearSelection();   // 清空选中状态
                if (adapter != null) adapter.setSelectMode(false);
                mRefreshLayout.h(false);
                selectMode = false;
                SlideAnimationHelper.getInstance().hideToBottom(line_heading, 300);
                break;
            case 1: // 进入编辑模式
                if (adapter == null) break;
                adapter.setSelectMode(true);
                mRefreshLayout.h(false);
                selectMode = true;
                SlideAnimationHelper.getInstance().showFromBottom(line_heading, 300);
                break;
            case 2: // 全选/取消全选
                toggleSelectAll();
                break;
        }
    }

    /**
     * Download goes straight to the presenter. Delete needs at least one selected item and a
     * confirmation in the dialog.
     */
    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                performDownload();
                break;
            case R.id.lien_del:
                if (selectedCount <= 0) {
                    ToastHelper.showShortRes(R.string.album_del_null);
                    return;
                }
                MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note), getResources().getString(R.string.album_del_undone), getResources().getString(R.string.album_del), getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((baseDialog, v) -> onDeleteConfirmed(baseDialog, v));
                break;
        }
    }

    private void showProgressDelayed() {
        mPresenter.setSelectMode(true);
    }

    private void performDownload() {
        // Passes the current adapter to the presenter; the adapter is null until a list has been
        // shown.
        mPresenter.showFileDialog(getFragmentManager(), adapter);
    }

    private void performDelete() {
        mPresenter.openFile(adapter, getActivity());
    }

    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        performDelete();
        return false;
    }

    private void addDevices(List<HiCameraDevice> list) {
        // Sorts the caller's list in place before copying it into devices.
        Collections.sort(list, new CameraDeviceComparator());
        devices.addAll(list);
    }

    private void showProgress() {
        mPresenter.setSelectMode(true);
    }

    // 全选/取消全选
    private void toggleSelectAll() {
        // Selecting all skips header rows, so for 2 headers and 5 files the count becomes 5. The
        // next call clears every row.
        if (adapter == null) return;
        if (!allSelected) {
            int size = adapter.getDevices().size();
            int files = 0;
            for (int i = 0; i < size; i++)
                if (!adapter.getDevices().get(i).isTime()) {
                    adapter.getDevices().get(i).setSelect(true);
                    files++;
                }
            // The count becomes the number of files (headers excluded), and that number is
            // broadcast.
            selectedCount = files;
            allSelected = true;
            RxBus.getInstance().post(10004, selectedCount);
        } else {
            int size = adapter.getDevices().size();
            // Clears every row, headers included, and resets the count to 0.
            for (int i = 0; i < size; i++)
                adapter.getDevices().get(i).setSelect(false);
            selectedCount = 0;
            allSelected = false;
            RxBus.getInstance().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    // 清空选中状态
    private void clearSelection() {
        // With no adapter the loop is skipped, but the count is still reset and broadcast.
        int size = adapter == null ? 0 : adapter.getDevices().size();
        for (int i = 0; i < size; i++)
            adapter.getDevices().get(i).setSelect(false);
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().post(10004, selectedCount);
    }

    @Override
    protected void onErrorViewClick(View view) {}

    @Override
    protected void showLoading() {}
}
