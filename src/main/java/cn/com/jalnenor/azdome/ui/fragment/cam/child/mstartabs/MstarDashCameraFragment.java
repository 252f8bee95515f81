/*
 * Shows the camera's photo files in a three-column grid with a full-width date header before each
 * day's files, and lets the user pick, delete and download them. The presenter delivers rows
 * through showFiles, which builds a new adapter over the devices field, and through appendFiles,
 * which refills that same list and notifies the adapter. Bus events on code 10007 turn select mode
 * off (0) or on (1), or toggle select-all (2), and changes to the picked count are posted on code
 * 10004. A static page counter is set in initData, handed to the presenter in onLoadMore, advanced
 * by loadMore and zeroed in onDestroy.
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

import app.camera.control.mstar.MstarCamView;
import app.camera.control.mstar.MstarPlaybackPresenter;
import app.album.dash.MstarPhotoAlbumPresenter;
import app.camera.browse.CameraFileAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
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
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @Description: 行车记录仪照片列表
 */
public class MstarDashCameraFragment extends BaseRecycleFragment<MstarPlaybackPresenter>
        implements MstarCamView, CameraFileAdapter.ItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Static, so every instance of this fragment shares one counter. It is set to 1 in initData,
     * before a delete and after a -8 result, and onDestroy of any instance sets it to 0.
     */
    private static int page;
    /**
     * The span lookup reads rows from this list by position, headers included, so it must stay the
     * object the adapter was built with.
     */
    private final List<MstarCameraDevice> devices = new ArrayList<>();
    /**
     * Decides which branch toggleSelectAll takes. It is set when toggleSelectAll selects, or when
     * tapping brings selectedCount up to the tapped list's size, and it is cleared by any
     * deselect.
     */
    private boolean allSelected = false;

    /**
     * Both actions hand the adapter to the presenter, and the adapter's items carry the pick
     * flags.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_del:
                deleteSelected();
                break;
            case R.id.lien_down:
                //下载选中文件
                downloadSelected();
                break;
        }
    }

    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;

    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    private CameraFileAdapter adapter;
    /**
     * Decides whether a tap in onItemClick flips a pick or opens the viewer; only rxBusEvent
     * changes it.
     */
    private boolean selectMode = false;
    /**
     * Set by showEmpty and not cleared anywhere here. While it is true, leaving select mode skips
     * the mRefreshLayout.i(true) call.
     */
    private boolean noMoreData = false;
    /**
     * Number of picked files, posted on 10004 after each change. onItemClick moves it by one, and
     * toggleSelectAll sets it to the file count or to 0.
     */
    private int selectedCount = 0;

    public MstarDashCameraFragment() {
        new Handler();
    }

    /**
     * 删除选中的文件
     */
    private void deleteSelected() {
        // With nothing picked the delete returns early, so page and the refresh layout are left as
        // they were.
        if (selectedCount == 0) {
            return;
        }

        // Paging restarts at 1 before the adapter, with its picked items, goes to the presenter's
        // openFile.
        page = 1;
        mRefreshLayout.i(true);
        mPresenter.openFile(adapter,getActivity());
    }
    private void downloadSelected() {
        mPresenter.showFileDialog(getFragmentManager(),adapter);
    }

    /**
     * Refills the list in place because the adapter from showFiles holds this same list. It
     * then inserts a date header before each run of files from one day.
     */
    private void showDevices(List<MstarCameraDevice> devices) {
        this.devices.clear();
        this.devices.addAll(devices);

        // The sentinel is only the first comparison value: the first file gets a header unless its
        // first 10 characters equal it. Each getStrFileTime value needs at least 10 characters, or
        // substring throws StringIndexOutOfBoundsException.
        String showTimeFlag = "1970-01-01";
        // The size is read on each pass because inserts grow the list. After an insert at i, the
        // loop moves to i+1, the file that caused it, which now matches the flag. Example: files
        // dated D1, D1, D2 become H(D1), D1, D1, H(D2), D2.
        for (int i = 0; i < this.devices.size(); i++) {
            if (!showTimeFlag.equals(this.devices.get(i).getStrFileTime().substring(0, 10))) {
                showTimeFlag = this.devices.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice d = new MstarCameraDevice(showTimeFlag, true);
                this.devices.add(i, d);
            }
        }

        //网格列表布局
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // Headers take all 3 columns so each starts its own row, and files take 1. A position here
        // matches the adapter's position only because both use the same list.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (MstarDashCameraFragment.this.devices.get(position).isTimeTitle()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        // A new layout manager is set on every call, including calls from appendFiles.
        rv_ijk_camera.setLayoutManager(layoutManager);
    }

    /**
     * Shown 500 ms after showEmpty, as a one-second tip at the bottom.
     */
    private void showNoMoreData() {
        new TipPopup.Builder(mActivity)
                .setMessage(R.string.note_no_more_data)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    /**
     * Runs 2000 ms after onLoadMore has passed the current page to the presenter, so the increment
     * only affects the next load-more request.
     */
    private void loadMore() {
        page++;
        mRefreshLayout.a();
    }

    /**
     * A pull reaches here after 500 ms and requests no data. It only switches to the empty view
     * when no rows are held.
     */
    private void finishRefresh() {
        mRefreshLayout.b();

        if (this.devices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }

        mRefreshLayout.h(false);
    }

    public static MstarDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashCameraFragment fragment = new MstarDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    protected void initListener(View rootView) {

    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * requireNonNull throws NullPointerException if the fragment has no activity yet. The
     * presenter built is a MstarPhotoAlbumPresenter for that activity.
     */
    @Override
    public BasePresenter getPresenter() {
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        return MstarPhotoAlbumPresenter.create(activity);
    }

    @Override
    public void initData() {
        super.initData();

        // Registering here lets rxBusEvent receive code 10007 events until onDestroy unregisters.
        page = 1;
        RxBus.getInstance().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar uses dark text only while AppConfig.wifiConnected is false.
        ImmersionBar.with(this)
                .statusBarDarkFont(!AppConfig.wifiConnected)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        //设置刷新
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).o(android.R.color.white).m(android.R.color.black));
        // With this fragment as the refresh listener, a pull runs onRefresh.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.c(this);
    }

    /**
     * The position is the adapter position, so date headers are counted in it.
     */
    @Override
    public void onItemClick(int position, List<?> list, ImageView iv_check, ImageView iv_select) {
        if (selectMode) {
            // A position outside the list throws from list.get. The exception is caught and
            // printed, and neither the count nor the bus changes.
            try {
                MstarCameraDevice device = (MstarCameraDevice) list.get(position);
                if (!device.getSelect()) {

                    selectedCount++;
                    // The item receives its new flag together with the running count. Example:
                    // with 2 picked, tapping an unpicked file sets it true with count 3.
                    device.setFileSelectSize(true, selectedCount);

                    if (selectedCount == list.size()) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    device.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }

                //更新选中的数目
                RxBus.getInstance().post(10004, selectedCount);
                // Each handled tap redraws every row, even when the count has dropped to 0.
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        } else {
            MstarCameraDevice device = (MstarCameraDevice) list.get(position);


            Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            intent.putExtra("arg_key_file_browse_file_url", device.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_file_name", device.getStrFileName());
            intent.putExtra("StrNamePath", device.getStrNamePath());
            // Request code 23 is the one onActivityResult checks to reset paging on result -8.
            startActivityForResult(intent, 23);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    /**
     * A non-empty list rebuilds the rows and replaces any earlier adapter. An empty list shows the
     * empty view and keeps the previous adapter and rows.
     */
    @Override
    public void showFiles(List<MstarCameraDevice> list) {

        if (list.size() != 0) {
            //显示列表
            showDevices(list);

            rv_ijk_preview.setVisibility(View.GONE);
            //显示列表
            rv_ijk_camera.setVisibility(View.VISIBLE);
            // Because the adapter wraps the devices field rather than list, later refills by
            // showDevices show up through notifyDataSetChanged.
            adapter = new CameraFileAdapter(getActivity(), devices, "type_picture");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setClickListener(MstarDashCameraFragment.this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }

        mRefreshLayout.h(true);
        mRefreshLayout.g();
    }

    /**
     * Earlier rows are replaced, not kept, because showDevices clears first. adapter must already
     * exist from a non-empty showFiles call, or notifyDataSetChanged throws NullPointerException.
     */
    @Override
    public void appendFiles(List<MstarCameraDevice> list) {
        //显示列表
        showDevices(list);
        //刷新适配器
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull requests no data; finishRefresh closes it out 500 ms later.
        mRefreshLayout.getLayout().postDelayed(() -> finishRefresh(), 500);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The presenter is reset here, while lazyLoadData stays empty.
        mPresenter.reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only result -8 from the viewer opened with code 23 acts here: paging returns to 1 and
        // the presenter is reset.
        if (requestCode == 23 && resultCode == -8) {
            page = 1;
            mRefreshLayout.i(true);
            mPresenter.reset();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because page is static, this also zeroes the counter for any other instance still alive.
        page = 0;
        RxBus.getInstance().unregister(this);
    }

    /**
     * Values other than 0, 1 and 2 are ignored.
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer integer) {
        switch (integer) {
            case 0:
                // Runs even with no adapter, since clearSelection guards against null itself, so a
                // 0 is posted on 10004 either way.
                clearSelection();
                if (this.adapter != null) {
                    this.adapter.setSelectMode(false);
                }
                //设置下拉刷新可用
                if (!noMoreData) {
                    this.mRefreshLayout.i(true);
                }
                selectMode = false;

                SlideAnimationHelper.getInstance().hideToBottom(line_heading, 300);
                break;
            case 1:
                // Before the first non-empty load there is nothing to pick, so the request is
                // dropped and selectMode stays false.
                if (this.adapter == null) {
                    break;
                }
                this.adapter.setSelectMode(true);
                //禁用下拉刷新
                this.mRefreshLayout.i(false);
                selectMode = true;

                SlideAnimationHelper.getInstance().showFromBottom(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    /**
     * Selects every file (not the date headers) or deselects every entry, and posts the new
     * count on 10004.
     * Does nothing until the first load has created the adapter.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            int files = 0;
            // Headers are skipped, so selectedCount becomes the number of files. Example: H, f, f,
            // H, f gives 3.
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                MstarCameraDevice device = (MstarCameraDevice) adapter.getDevices().get(i);
                if (!device.isTimeTitle()) {
                    device.setSelect(true);
                    files++;
                }
            }
            selectedCount = files;
            allSelected = true;

            RxBus.getInstance().post(10004, selectedCount);
        } else {
            // Deselecting clears every row, headers included.
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                ((MstarCameraDevice) adapter.getDevices().get(i)).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;

            RxBus.getInstance().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // The null check sits in the loop condition. With no adapter the loop is skipped, but the
        // counters are still reset and 0 is posted.
        for (int i = 0; adapter != null && i < adapter.getDevices().size(); i++) {
            ((MstarCameraDevice) adapter.getDevices().get(i)).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;

        RxBus.getInstance().post(10004, selectedCount);
    }



    @Override
    public void showEmpty() {
        // Once set, this stays true for the fragment's life.
        noMoreData = true;
        mRefreshLayout.h(false);
        mRefreshLayout.i(false);
        mRefreshLayout.getLayout().postDelayed(() -> showNoMoreData(), 500);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The presenter gets page before loadMore increments it 2000 ms later. Example: the first
        // load-more after initData passes 1, and page then becomes 2.
        mPresenter.setMode(page);
        mRefreshLayout.getLayout().postDelayed(() -> loadMore(), 2000);
    }
}
