/*
 * Shows a camera's recorded video files as a date-grouped three-column grid with pull-to-refresh,
 * paging, and an edit mode for multi-select, download and delete. The presenter delivers the first
 * page through showFiles, later pages through appendFiles, and the end of the list through
 * showEmpty. updateList rebuilds the shared devices list with a header entry before each new day.
 * Outside edit mode a tap opens NewIjkPlayerActivity; inside it, taps toggle selection and each
 * count change is posted on RxBus code 10004. Code 10007 events switch edit mode and select-all,
 * and they arrive only between lazyLoadData's registration and onDestroy's removal.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.album.dash.MstarVideoAlbumPresenter;
import app.camera.browse.CameraFileAdapter;
import app.camera.control.mstar.MstarDeviceView;
import app.camera.control.mstar.MstarFileListPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.TipPopup;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.SlideAnimationHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MstarDashVideoFragment extends BaseRecycleFragment<MstarFileListPresenter> implements MstarDeviceView, CameraFileAdapter.ItemClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Null until a non-empty showFiles creates it over devices, so later changes to that list
     * appear after notifyDataSetChanged.
     */
    private CameraFileAdapter fileAdapter;
    /**
     * The adapter's backing list, holding file entries plus inserted date header entries;
     * updateList rebuilds it in place, so the adapter keeps the same list object.
     */
    private List<MstarCameraDevice> devices = new ArrayList<>();

    /**
     * pageIndex is static, so every instance shares it. lazyLoadData sets it to 1 and onDestroy sets
     * it to 0.
     */
    private static int pageIndex = 0;
    /**
     * Decides whether toggleSelectAll selects everything or clears everything.
     */
    private boolean allSelected = false;
    private boolean editMode = false;
    /**
     * Set by showEmpty and never cleared in this class; while it is true, leaving edit mode skips
     * mRefreshLayout.i(true).
     */
    private boolean noMoreData = false;
    /**
     * Number of selected entries, updated by taps, select-all and clearing, and posted on RxBus
     * code 10004 after each change.
     */
    private int selectedCount = 0;
    private String browseType = "Movie";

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

    public MstarDashVideoFragment() {
        new Handler();
    }

    public static MstarDashVideoFragment newInstance() {
        Bundle arguments = new Bundle();
        MstarDashVideoFragment fragment = new MstarDashVideoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        // requireNonNull fails at once if the fragment is not attached to an activity.
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        return MstarVideoAlbumPresenter.create(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }


    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        pageIndex = 1;
        // Registering here means rxBusEvent receives code 10007 events only after the lazy load;
        // onDestroy undoes the registration.
        RxBus.getInstance().register(this);
    }

    @Override
    protected void initListener(View view) {
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(!AppConfig.wifiConnected).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).o(android.R.color.white).m(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.c(this);
    }

    @Override
    public void onItemClick(int position, List<?> deviceList, ImageView mIMSplit, ImageView mFLSplit) {
        // In edit mode a tap toggles the entry's selection; otherwise it opens the player for that
        // entry.
        if (editMode) {
            try {
                MstarCameraDevice device = (MstarCameraDevice) deviceList.get(position);
                if (!device.getSelect()) {
                    // The pre-increment stores the new count on the entry; for example, with 2
                    // selected, a third tap stores 3 and leaves selectedCount at 3.
                    device.setFileSelectSize(true, ++selectedCount);
                    if (selectedCount == deviceList.size()) {
                        allSelected = true;
                    }
                } else {
                    // Deselecting any entry means not everything is selected, so allSelected is
                    // cleared.
                    device.setFileSelectSize(false, --selectedCount);
                    allSelected = false;
                }
                RxBus.getInstance().post(10004, selectedCount);
                fileAdapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            MstarCameraDevice device = (MstarCameraDevice) deviceList.get(position);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            // The entry's URL, name and local path go to the player; request code 23 is what
            // onActivityResult checks for.
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", device.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", device.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", device.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", device.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", browseType);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            startActivityForResult(intent, 23);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Override
    public void showFiles(List<MstarCameraDevice> deviceList) {
        // An empty result hides the grid and preview and shows the empty view instead of creating
        // an adapter.
        if (deviceList.size() != 0) {
            updateList(deviceList);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            // Each non-empty showFiles makes a new adapter, replacing any earlier one.
            fileAdapter = new CameraFileAdapter(getActivity(), devices, "type_video");
            rv_ijk_camera.setAdapter(fileAdapter);
            fileAdapter.setClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.h(true);
        mRefreshLayout.g();
    }

    @Override
    public void appendFiles(List<MstarCameraDevice> deviceList) {
        updateList(deviceList);
        // Depends on showFiles having already created fileAdapter.
        fileAdapter.notifyDataSetChanged();
    }

    //更新列表，并在每个日期前插入日期标题
    private void updateList(List<MstarCameraDevice> deviceList) {
        // devices is replaced by deviceList rather than extended, and then headers are added
        // again.
        devices.clear();
        devices.addAll(deviceList);
        // The start value only has to differ from the first file's day, so that a header is placed
        // before the first file.
        String lastTime = "1970-01-01";
        for (int i = 0; i < devices.size(); i++) {
            // Compares the first 10 characters of each file time. For example, files on days A, A
            // and B give [header A, A1, A2, header B, B1]. After a header is inserted at i, index
            // i+1 holds the file that caused it, which now matches lastTime, so no second header
            // appears.
            if (!lastTime.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                lastTime = devices.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice device = new MstarCameraDevice(lastTime, true);
                devices.add(i, device);
            }
        }

        // The span lookup reads devices at layout time, so headers span all 3 columns only while
        // the adapter and devices share the same list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //日期标题占满一行(3列)，其余每项占1列
                if (devices.get(position).isTimeTitle()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(manager);
    }

    //刷新：延时结束刷新，无数据时显示空视图
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A refresh does not reload from the presenter; after 500 ms it finishes and shows the
        // empty view if devices is still empty.
        mRefreshLayout.getLayout().postDelayed(() -> {
            finishRefreshEmpty();
        }, 500);
    }

    //加载下一页
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The presenter receives the current page index first, and loadNextPage advances it 2000
        // ms later. For example, the first load-more after lazyLoadData passes 1, and pageIndex
        // then becomes 2.
        mPresenter.setMode(pageIndex);
        refreshlayout.getLayout().postDelayed((Runnable) () -> loadNextPage(), 2000);
    }

    @Override
    public void showEmpty() {
        noMoreData = true;
        mRefreshLayout.h(false);
        mRefreshLayout.i(false);
        // After 500 ms a tip appears at the bottom for 1000 ms.
        mRefreshLayout.getLayout().postDelayed(() -> showNoMoreTip(), 500);
    }

    private void loadNextPage() {
        pageIndex += 1;
        mRefreshLayout.a();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The presenter is reset when the view is first lazily initialised.
        mPresenter.reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 23 with result -8 restarts paging from page 1 and resets the presenter;
        // every result still reaches the superclass.
        if (requestCode == 23 && resultCode == -8) {
            pageIndex = 1;
            mRefreshLayout.i(true);
            mPresenter.reset();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because pageIndex is static, resetting it here stops the value carrying over to the next
        // instance.
        pageIndex = 0;
        RxBus.getInstance().unregister(this);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_del:
                deleteSelected();
                break;
            case R.id.lien_down:
                downloadSelected();
                break;
        }
    }

    private void deleteSelected() {
        // With nothing selected, delete does nothing and paging is not reset.
        if (selectedCount == 0) {
            return;
        }
        // Paging restarts at 1 before the presenter acts on the adapter's selection.
        pageIndex = 1;
        mRefreshLayout.i(true);
        mPresenter.openFile(fileAdapter, getActivity());
    }

    private void downloadSelected() {
        // Hands the adapter to the presenter's dialog whatever the selection count, so fileAdapter
        // must already exist.
        mPresenter.showFileDialog(getFragmentManager(), fileAdapter);
    }

    //0：退出编辑模式，1：进入编辑模式，2：全选/取消全选
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer code) {
        switch (code) {
            case 1:
                // Until a non-empty showFiles has made fileAdapter, code 1 does nothing and code 0
                // skips it.
                if (fileAdapter == null) {
                    break;
                }
                fileAdapter.setSelectMode(true);
                mRefreshLayout.i(false);
                editMode = true;
                SlideAnimationHelper.getInstance().showFromBottom(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
            case 0:
                if (fileAdapter != null) {
                    clearSelection();
                    fileAdapter.setSelectMode(false);
                }
                // After showEmpty, noMoreData keeps i(true) from being called again on exit from
                // edit mode.
                if (!noMoreData) {
                    mRefreshLayout.i(true);
                }
                editMode = false;
                // The bottom bar is hidden even when no adapter exists.
                SlideAnimationHelper.getInstance().hideToBottom(line_heading, 300);
                break;
        }
    }

    private void finishRefreshEmpty() {
        mRefreshLayout.b();
        // The empty view appears only if nothing has been loaded; an existing list stays visible.
        if (devices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.h(false);
    }

    private void showNoMoreTip() {
        TipPopup.Builder builder = new TipPopup.Builder(mActivity);
        builder.setMessage(R.string.note_no_more_data);
        builder.setDuration(1000);
        builder.setGravity(Gravity.BOTTOM);
        builder.show();
    }

    private void clearSelection() {
        // Every entry is cleared, headers included, and then a count of 0 is posted on RxBus code
        // 10004.
        for (int i = 0, size = fileAdapter.getDevices().size(); i < size; i++) {
            fileAdapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().post(10004, selectedCount);
    }

    private void toggleSelectAll() {
        if (fileAdapter == null) {
            return;
        }
        if (!allSelected) {
            int files = 0;
            // Header entries are skipped; for example, 2 headers and 5 files give 5 selected files
            // and a selectedCount of 5.
            for (int i = 0, size = fileAdapter.getDevices().size(); i < size; i++) {
                MstarCameraDevice device = fileAdapter.getDevices().get(i);
                if (!device.isTimeTitle()) {
                    device.setSelect(true);
                    files++;
                }
            }
            // selectedCount becomes the number of files (headers excluded).
            selectedCount = files;
            allSelected = true;
            RxBus.getInstance().post(10004, selectedCount);
        } else {
            // Clearing touches every entry, headers included, so no stale selection remains.
            for (int i = 0, size = fileAdapter.getDevices().size(); i < size; i++) {
                fileAdapter.getDevices().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            RxBus.getInstance().post(10004, selectedCount);
        }
        fileAdapter.notifyDataSetChanged();
    }
}
