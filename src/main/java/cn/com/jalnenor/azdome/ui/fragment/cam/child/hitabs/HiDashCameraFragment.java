/*
 * Shows a camera's photo files in a three-column grid grouped under time header rows, with
 * pull-to-refresh, a multi-select edit mode and download and delete actions. The presenter
 * delivers file lists through showFiles or appendFiles, which sort them newest-first, insert
 * header rows and build a new adapter, while hideLoading switches the screen to the error panel.
 * Entering and leaving edit mode and select-all arrive as RxBus events on code 10007, and every
 * change to the selection count is posted on code 10004. A tap outside edit mode opens the image
 * viewer, and a delete reported back by the viewer removes that row. The RxBus registration made
 * in initData is undone in onDestroy.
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
import app.camera.control.hi.HiFileView;
import app.camera.control.hi.HiPlaybackPresenter;
import app.calverel.album.DualCameraAlbumPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import common.logging.core.LogUtil;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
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

public class HiDashCameraFragment extends BaseRecycleFragment<HiPlaybackPresenter> implements HiFileView, GalleryAdapter.OnMediaClickListener, OnRefreshListener {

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
     * Rows on screen: the sorted files plus the header rows that setupGridLayout inserts among
     * them, cleared and refilled on every load.
     */
    private List<HiCameraDevice> devices = new ArrayList<>();
    /**
     * Becomes true through toggleSelectAll or when onMediaClick's count reaches the list size, and
     * any single deselection clears it.
     */
    private boolean allSelected = false;
    /**
     * Set and cleared only by the 10007 events; decides whether a tap selects a row or opens it.
     */
    private boolean editMode = false;
    /**
     * Number of selected rows, posted on code 10004 whenever it changes; delete refuses to run
     * while it is zero or less.
     */
    private int selectedCount = 0;
    /**
     * Raw time string of the last header inserted, compared against each following file.
     */
    private String lastNameTime;
    /**
     * Null until the first non-empty load, so entering edit mode and select-all do nothing before
     * then.
     */
    private GalleryAdapter adapter;
    /**
     * Lets showError run the retry as a separate message instead of inside the presenter's
     * callback.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    public BasePresenter getPresenter() {
        return DualCameraAlbumPresenter.newInstance();
    }

    @Override
    public void initData() {
        super.initData();
        // Needed for rxBusEvent to receive anything; the matching unregister is in onDestroy.
        RxBus.getInstance().register(this);
    }

    @Override
    protected void initListener(View view) {
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)//false=字体白色 true=字体黑色
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).o(android.R.color.white)
                .m(android.R.color.black)
        );
        // A pull gesture calls onRefresh on this fragment, which schedules the reload.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.h(false);
        mRefreshLayout.i(false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first fetch starts here, since lazyLoadData is empty.
        mPresenter.reset();
    }

    @Override
    public void showError() {
        // An error triggers a retry by requesting data again through loadMoreData.
        handler.post(()-> loadMoreData());
    }

    @Override
    public void showFiles(List<HiCameraDevice> devices) {
        // Reset before grouping: setupGridLayout adds a header whenever a file's time is not
        // contained in this value, so the first file normally gets one.
        lastNameTime = "1980/09/21";
        this.devices.clear();
        addSortedDevices(devices);
        if (this.devices.size() != 0) {
            // Headers must be in devices before the adapter is built, so that the adapter and the
            // span lookup see the same rows.
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            // A new adapter replaces the old one on each load, dropping its selection marks.
            adapter = new GalleryAdapter(getActivity(), this.devices, "photo");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setMediaListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the list exactly as showFiles does rather than extending it; the only difference is
     * the extra refresh-layout calls around the reload.
     */
    @Override
    public void appendFiles(List<HiCameraDevice> devices) {
        mRefreshLayout.h(false);
        lastNameTime = "1980/09/21";
        this.devices.clear();
        addSortedDevices(devices);
        mRefreshLayout.b();
        if (this.devices.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new GalleryAdapter(getActivity(), this.devices, "photo");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setMediaListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Waits 500 ms on the layout's message queue before asking the presenter again.
        mRefreshLayout.getLayout().postDelayed(() -> {
            refreshData();
        }, 500);
    }

    /**
     * Switches the screen to the error panel, hiding the grid, preview and empty panels.
     */
    @Override
    public void hideLoading() {
        mRefreshLayout.b();
        mRefreshLayout.h(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onMediaClick(int position, List<?> mData, ImageView imageView, ImageView imageplay) {
        // In edit mode a tap flips that row's selection and moves the count by one. Example: with
        // 2 of 3 rows selected, tapping the third makes the count 3, which equals mData.size(), so
        // allSelected becomes true.
        if (editMode) {
            try {
                HiCameraDevice im = (HiCameraDevice) mData.get(position);
                if (!im.getSelect()) {
                    selectedCount = selectedCount + 1;
                    im.setFileSelectSize(true, selectedCount);
                    if (selectedCount == mData.size()) {
                        allSelected = true;
                    }
                } else {
                    selectedCount = selectedCount - 1;
                    im.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getInstance().post(10004, selectedCount);//添加选择数量
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            HiCameraDevice im = (HiCameraDevice) mData.get(position);
            // A row with no URL path does nothing when tapped.
            if (im.getStrUrlPath() == null)
                return;
            // The viewer gets the tapped position and the file's URL, name and name path; request
            // code 0x17 is what onActivityResult matches.
            Intent i = new Intent(getActivity(), NewCameraImageActivity.class);
            i.putExtra("arg_key_device", 0);
            i.putExtra("arg_key_file_browse_file_pos", position);
            i.putExtra("arg_key_file_browse_file_url", im.getStrUrlPath());
            i.putExtra("arg_key_file_browse_file_name", im.getStrFileName());
            i.putExtra("arg_key_file_browse_file_name_path", im.getStrNamePath());
            startActivityForResult(i, 0x17);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -8: the viewer deleted the file at the returned index
        if (requestCode == 0x17 && resultCode == -8)
            removeItemAt(data.getIntExtra("index", -1));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down: //下载文件
                downloadSelected();
                break;
            case R.id.lien_del: //删除文件
                // Delete needs at least one selection; otherwise only a toast appears.
                if (selectedCount <= 0) {
                    ToastHelper.showShortRes(R.string.album_del_null);
                    return;
                }
                // Only the dialog's OK button proceeds, through confirmDelete to the presenter.
                MessageDialog.show((AppCompatActivity) mActivity,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((baseDialog, v) -> {
                            return confirmDelete(baseDialog, v);
                        });

                break;
        }
    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer event) {
        // Values other than 1, 0 and 2 are ignored.
        switch (event) {
            case 1: //进入编辑模式
                if (adapter == null) break;
                adapter.notifyDataSetChanged();
                adapter.setSelectMode(true);
                mRefreshLayout.h(false);
                editMode = true;
                SlideAnimationHelper.getInstance().showFromBottom(line_heading, 300);
                break;
            case 0: //退出编辑模式
                // Leaving edit mode clears every mark and posts a count of 0; the mode flag and
                // the bar are reset even with no adapter.
                if (adapter != null) {
                    clearSelection();
                    adapter.notifyDataSetChanged();
                    adapter.setSelectMode(false);
                }
                mRefreshLayout.h(false);
                editMode = false;
                SlideAnimationHelper.getInstance().hideToBottom(line_heading, 300);
                break;
            case 2: //全选
                toggleSelectAll();
                break;
        }
    }

    /**
     * Inserts a full-width header before each file whose time is not contained in the previous
     * header's time. Example with times [B, B, A]: at i=0 header B is inserted, giving [hB, B, B,
     * A]; i=1 and i=2 match B; at i=3 A is not contained in B, giving [hB, B, B, hA, A]; i=4
     * matches. The loop re-reads size, so inserted headers extend it, and the file pushed to i+1
     * then matches.
     */
    private void setupGridLayout() {
        for (int i = 0; i < devices.size(); i++) {
            if (!lastNameTime.contains(devices.get(i).getStrNameTime())) { //相册的顺序
                lastNameTime = devices.get(i).getStrNameTime();
                // The label swaps underscores for dashes, while lastNameTime keeps the raw value
                // for later comparisons.
                HiCameraDevice hiCameraDevice = new HiCameraDevice(lastNameTime.replaceAll("_", "-"), true);
                devices.add(i, hiCameraDevice);
            }
        }
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows fill all 3 columns, so each group starts on a new line, and each
                // file takes one cell.
                return devices.get(position).isTime() ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(mLayoutManager);
    }

    public static HiDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        HiDashCameraFragment fragment = new HiDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Notifying from position to the end lets the later rows rebind with their shifted positions.
     */
    private void removeItemAt(int position) {
        if (position != -1) {
            LogUtil.debug(String.valueOf(devices.size()));
            devices.remove(position);
            rv_ijk_camera.getAdapter().notifyItemRemoved(position);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(position, devices.size());
        }
    }

    private void toggleSelectAll() {
        // No adapter until the file list has been loaded.
        if (adapter == null) {
            return;
        }
        // Switches between all and none. selectedCount becomes the number of files (headers
        // excluded) or 0, and is posted on 10004.
        if (!allSelected) {
            int size = adapter.getDevices().size();
            int files = 0;
            // Only the set loop skips headers; the clearing loop below unmarks every row.
            for (int i = 0; i < size; i++) {
                HiCameraDevice device = (HiCameraDevice) adapter.getDevices().get(i);
                if (!device.isTime()) {
                    device.setSelect(true);
                    files++;
                }
            }
            selectedCount = files;
            allSelected = true;
            RxBus.getInstance().post(10004, selectedCount);
        } else {
            int size = adapter.getDevices().size();
            for (int i = 0; i < size; i++) {
                ((HiCameraDevice) adapter.getDevices().get(i)).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            RxBus.getInstance().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the adapter's list directly, so callers must check adapter for null first; posts a
     * count of 0.
     */
    private void clearSelection() {
        int size = adapter.getDevices().size();
        for (int i = 0; i < size; i++) {
            ((HiCameraDevice) adapter.getDevices().get(i)).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().post(10004, selectedCount);
    }

    private void addSortedDevices(List<HiCameraDevice> list) {
        // Sorts the caller's list in place, descending by string comparison, so "b" comes before
        // "a"; this matches time order only while all time strings share one fixed-width format.
        Collections.sort(list, (o1, o2) -> {
            //根据时间重新排序
            return -o1.getStrNameTime().compareTo(o2.getStrNameTime());
        });
        devices.addAll(list);
    }

    /**
     * Pull-to-refresh and the error retry both end in this same presenter call.
     */
    private void refreshData() {
        mPresenter.setSelectMode(true);
    }

    private void loadMoreData() {
        mPresenter.setSelectMode(true);
    }

    /**
     * The selection marks travel inside the adapter's rows, so the presenter receives the adapter
     * itself.
     */
    private void downloadSelected() {
        mPresenter.showFileDialog(getFragmentManager(), adapter);
    }

    private void deleteSelected() {
        mPresenter.openFile(adapter, getActivity());
    }

    /**
     * The delete starts as soon as OK is pressed, and false is handed back to the dialog library.
     */
    private boolean confirmDelete(BaseDialog baseDialog, View v) {
        deleteSelected();
        return false;
    }
}
