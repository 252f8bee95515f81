/*
 * Lists the recordings of the AppConfig.SdCardFolders.frontEmergencyFolder folder as a
 * three-column grid grouped under date header rows, and lets the user play, multi-select, download
 * or delete them. The presenter calls back through showFiles or appendFiles, which sort the
 * devices into cameraList, insert header rows in setupGrid and install a new GalleryAdapter over
 * that same list. Selection mode is driven from outside by RxBus events with code 10007, and each
 * change to the selected count is broadcast back under code 10004. RxBus registration happens in
 * lazyLoadData and is undone in onDestroy.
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

import app.camera.control.hi.HiFileListView;
import app.camera.control.hi.HiFilePresenter;
import app.calverel.album.SdCardAlbumPresenter;
import app.camera.adapter.GalleryAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import common.logging.core.LogUtil;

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
 * Implements HiFileListView so the presenter can deliver file lists and failures,
 * GalleryAdapter.OnMediaClickListener for taps on grid cells, and OnRefreshListener for
 * pull-to-refresh.
 */
public class HiDashEmerFragment extends BaseRecycleFragment<HiFilePresenter> implements HiFileListView, GalleryAdapter.OnMediaClickListener, OnRefreshListener {

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    /**
     * The list callbacks toggle these panels together with rv_ijk_camera so that either the grid,
     * the error panel or the empty panel is the one left visible.
     */
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;

    /**
     * line_heading slides up from the bottom when selection mode starts and back down when it ends
     * (see rxBusEvent).
     */
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Date of the group setupGrid is currently building; both list callbacks reset it to a fixed
     * starting value so grouping starts over for each new list.
     */
    private String lastDateKey;
    /**
     * Shared with the adapter: the sorted files plus the header rows setupGrid inserts, so grid
     * positions, removeItem and getSpanSize all index into this one list.
     */
    private List<HiCameraDevice> cameraList = new ArrayList<>();
    private GalleryAdapter adapter;
    private boolean allSelected = false; // 当前是否为全选状态
    private boolean selectMode = false;
    /**
     * Running number of selected files, kept in step by onMediaClick, toggleSelectAll and
     * clearSelection; the delete button refuses to open its dialog while it is zero or less.
     */
    private int selectedCount = 0;

    public static HiDashEmerFragment newInstance() {

        Bundle args = new Bundle();

        HiDashEmerFragment fragment = new HiDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        RxBus.getInstance().register(this);
    }

    // 颜色
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.domestic_main_red).init();
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.hi_fragment_ijk_emer;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        // Pull-to-refresh uses a ClassicsHeader fixed behind the content; the refresh itself is
        // handled in onRefresh.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).o(android.R.color.white).m(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.h(false);
        mRefreshLayout.i(false);
    }

    @Override
    protected void initListener(View rootView) {

    }

    @Override
    public BasePresenter getPresenter() {
        return SdCardAlbumPresenter.newInstance();
    }

    @Override
    public void onMediaClick(int position, List<?> lists, ImageView imageView, ImageView imageViewPlaySize) {
        // In selection mode a tap toggles that item and updates the running count; otherwise it
        // opens the file in the player.
        if (selectMode) {
            try {
                HiCameraDevice cameraDevice = ((HiCameraDevice) lists.get(position));
                // Selecting increments the count first and passes the new value to
                // setFileSelectSize, so the first pick gets 1 and the second 2; deselecting
                // decrements and clears allSelected.
                if (!cameraDevice.getSelect()) {
                    ++selectedCount;
                    cameraDevice.setFileSelectSize(true, selectedCount);
                    if (selectedCount == lists.size()) {
                        allSelected = true;
                    }
                } else {
                    --selectedCount;
                    cameraDevice.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                // Broadcasts the new count under code 10004, then redraws the whole grid.
                RxBus.getInstance().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            HiCameraDevice cameraDevice = ((HiCameraDevice) lists.get(position));
            // Items with a null URL path do nothing when tapped.
            if (cameraDevice.getStrUrlPath() != null) {
                // Launched with request code 23; onActivityResult acts only on that code paired
                // with result code -8.
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", cameraDevice.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_name", cameraDevice.getStrFileName());
                intent.putExtra("arg_key_file_browse_name_", cameraDevice.getStrFileName());
                intent.putExtra("arg_key_file_browse_local_file", cameraDevice.getStrNamePath());
                intent.putExtra("arg_key_file_browse_file", "Ro");
                // The grid position goes out with the intent; onActivityResult later removes the
                // row at the "index" extra it receives back.
                intent.putExtra("arg_key_file_browse_file_pos", position);
                startActivityForResult(intent, 23);
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void showFiles(List<HiCameraDevice> cameraDevices) {
        // Replaces the whole list rather than merging; with an empty input only the empty panel is
        // shown and no adapter is created.
        lastDateKey = "1980/09/21";
        cameraList.clear();
        // addSortedDevices sorts the caller's list in place before copying it.
        addSortedDevices(cameraDevices);
        if (cameraDevices.size() != 0) {
            // Headers are inserted before the adapter is built because the adapter and the span
            // lookup both read cameraList.
            setupGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new GalleryAdapter(getActivity(), cameraList, AppConfig.SdCardFolders.frontEmergencyFolder);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setMediaListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void appendFiles(List<HiCameraDevice> files) {
        // Rebuilds cameraList from scratch exactly as showFiles does, also calling into
        // mRefreshLayout before and after; cameraList.size() equals the input size here since the
        // list was just cleared.
        mRefreshLayout.h(false);
        lastDateKey = "1980/09/21";
        cameraList.clear();
        addSortedDevices(files);
        mRefreshLayout.b();
        if (cameraList.size() != 0) {
            setupGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new GalleryAdapter(getActivity(), cameraList, AppConfig.SdCardFolders.frontEmergencyFolder);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setMediaListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求文件列表
     */
    private void requestFileList() {
        // Asks the presenter for setSelectMode(true); this is the retry path that showError posts.
        mPresenter.setSelectMode(true);
    }

    private void reloadFileList() {
        // Reached from onRefresh after a 500 ms delay; it makes the same presenter call as
        // requestFileList.
        mPresenter.setSelectMode(true);
    }

    @Override
    public void showError() {
        // Displays nothing itself; it posts requestFileList through handler so the call runs on a
        // later pass of that handler's looper instead of inside the presenter callback.
        handler.post(this::requestFileList);
    }

    @Override
    public void hideLoading() {
        // This callback, not showError, switches the views to the error panel and ends the
        // refresh.
        mRefreshLayout.b();
        mRefreshLayout.h(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Posted on the refresh layout's view so the reload starts 500 ms after the pull.
        mRefreshLayout.getLayout().postDelayed(this::reloadFileList, 500);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Resets the presenter once the view is first lazily initialised.
        mPresenter.reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the player from onMediaClick returning -8 triggers this: its "mLocal" extra goes to
        // the presenter's loadFile and the row at "index" is removed.
        if (requestCode == 23 && resultCode == -8) {
            // A missing index defaults to -1, which removeItem treats as nothing to remove.
            int index = data.getIntExtra("index", -1);
            String mLoca = data.getStringExtra("mLocal");
            mPresenter.loadFile(mLoca);
            removeItem(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void removeItem(int index) {
        // Removes the row from cameraList, then notifies the removal and a range change starting
        // at that index so the rows that shifted up rebind with their new positions.
        if (index != -1) {
            LogUtil.debug(String.valueOf(cameraList.size()));
            cameraList.remove(index);
            // requireNonNull throws when no adapter has been set, which is the case until a
            // non-empty list has arrived.
            Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRemoved(index);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, cameraList.size());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @OnClick({
            R.id.lien_down,
            R.id.lien_del})
    public void onViewClicked(View view) {
        // Download goes straight to the presenter's dialog; delete needs at least one selected
        // file and a confirmation before onDeleteConfirmed runs.
        switch (view.getId()) {
            case R.id.lien_down: {
                downloadFiles();
                break;
            }
            case R.id.lien_del: {
                // With nothing selected a toast is shown and no dialog opens.
                if (selectedCount <= 0) {
                    ToastHelper.showShortRes(R.string.album_del_null);
                    return;
                }
                MessageDialog.show((AppCompatActivity) mActivity,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((baseDialog, v) -> onDeleteConfirmed(baseDialog, v));
                break;
            }
        }
    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer event) {
        // Code 10007 carries 0 to leave selection mode and clear all picks, 1 to enter it (ignored
        // while no adapter exists) and 2 to toggle select-all.
        switch (event) {
            case 0:
                // clearSelection also broadcasts the count 0 on 10004 before the adapter leaves
                // selection mode.
                clearSelection();
                if (adapter != null) adapter.setSelectMode(false);
                mRefreshLayout.h(false);
                selectMode = false;
                SlideAnimationHelper.getInstance().hideToBottom(line_heading, 300);
                break;
            case 1:
                if (adapter == null) break;
                adapter.setSelectMode(true);
                mRefreshLayout.h(false);
                selectMode = true;
                SlideAnimationHelper.getInstance().showFromBottom(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    /**
     * 点击下载调用 显示下载dialog
     */
    private void downloadFiles() {
        // Passes the adapter to the presenter's showFileDialog; adapter stays null until a
        // non-empty list has arrived.
        mPresenter.showFileDialog(getFragmentManager(), adapter);
    }

    /**
     * 删除确定 删除提问
     */
    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        deleteFiles();
        return false;
    }

    /**
     * 点击删除调用
     */
    private void deleteFiles() {
        // Hands the adapter and activity to the presenter's openFile once the delete dialog is
        // confirmed.
        mPresenter.openFile(adapter, getActivity());
    }

    private void setupGrid() {
        // Insert a date header item before each new date group; headers span the whole row
        for (int i = 0; i < cameraList.size(); i++) {
            // Inserting at i pushes the current file to i+1, where lastDateKey already holds its
            // date, so the next pass adds no second header; e.g. dates A, A, B become header A, A,
            // A, header B, B, with underscores in header dates turned into hyphens.
            if (!lastDateKey.contains(cameraList.get(i).getStrNameTime())) {
                lastDateKey = cameraList.get(i).getStrNameTime();
                HiCameraDevice cameraDevice = new HiCameraDevice(lastDateKey.replaceAll("_", "-"), true);
                cameraList.add(i, cameraDevice);
            }
        }
        // getSpanSize reads cameraList live each time, so every insert or removal in that list is
        // reflected in the row layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (cameraList.get(position).isTime()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    /**
     * 切换“全选/取消全选”状态，更新 adapter 和 allSelected 标志
     */
    private void toggleSelectAll() {
        // Does nothing until an adapter exists.
        if (adapter == null) return;
        if (!allSelected) {
            // 执行全选
            int files = 0;
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                HiCameraDevice device = adapter.getDevices().get(i);
                if (!device.isTime()) {
                    device.setSelect(true);
                    files++;
                }
            }
            allSelected = true;
            // The count is the number of files (headers excluded).
            selectedCount = files;
            RxBus.getInstance().post(10004, selectedCount);
        } else {
            // 全部取消
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                adapter.getDevices().get(i).setSelect(false);
            }
            allSelected = false;
            selectedCount = 0;
            RxBus.getInstance().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 重置选择状态
     */
    private void clearSelection() {
        // The adapter check sits in the loop condition, so with no adapter the loop is skipped and
        // the counters are still reset and 0 still broadcast.
        for (int i = 0; adapter != null && i < adapter.getDevices().size(); i++) {
            adapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().post(10004, selectedCount);
    }

    private void addSortedDevices(List<HiCameraDevice> unsorted) {
        // Sorting happens in place, so the caller's list order changes too.
        Collections.sort(unsorted, new CameraDeviceComparator());
        cameraList.addAll(unsorted);
    }

    /**
     * Created with the fragment, so it posts onto the looper of the thread that constructed it;
     * showError is its only user.
     */
    private Handler handler = new Handler();
}
