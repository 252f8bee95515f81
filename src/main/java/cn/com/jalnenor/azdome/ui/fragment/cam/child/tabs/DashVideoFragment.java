/*
 * Shows the camera's movie files in a three-column grid grouped under date headers, and lets the
 * user play, select, download or delete them. The presenter's lists arrive through showFiles and
 * appendFiles. Both copy the list into fileList, insert header rows with setupGridLayout and build
 * a new PlaybackFileAdapter over that same list. An item click opens NewIjkPlayerActivity, or in
 * select mode toggles the file and posts the selected count on RxBus code 10004. RxBus events with
 * code 10007 switch select mode on and off. The fragment registers on RxBus in initData and
 * unregisters in onDestroy.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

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

import app.nova.file.mvp.AlbumPresenter;
import app.nova.file.mvp.AlbumView;
import calverel.filelist.presenter.MovieFileListPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import common.logging.core.LogUtil;

import cn.com.jalnenor.azdome.adapter.nova.PlaybackFileAdapter;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.SlideAnimationHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class DashVideoFragment extends BaseRecycleFragment<AlbumPresenter>
        implements AlbumView, PlaybackFileAdapter.ItemClickListener, OnRefreshListener {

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
     * Backing list, shared by reference with the adapter; it holds file rows plus the header rows
     * that setupGridLayout inserts. removeFileAt edits it directly and then notifies the adapter.
     */
    private List<CalveRelFile> fileList = new ArrayList<>();
    private PlaybackFileAdapter adapter;
    /**
     * Date prefix of the last header inserted. It is reset to "1980/09/21" before each grouping
     * pass, so a file with any other date starts a new header.
     */
    private String lastDate;
    private boolean allSelected = false;
    private boolean selectMode = false;
    /**
     * Number of selected files. It is posted on RxBus with code 10004 after each change and reset
     * to 0 by clearSelection and by deselect-all.
     */
    private int selectedCount = 0;
    /**
     * Sent to the player under the arg_key_file_browse_file extra.
     */
    private String fileCategory = "Movie";
    /**
     * Bound to the looper of the thread that creates the fragment; showError posts its retry
     * through it.
     */
    private Handler handler = new Handler();

    private void deleteSelectedVideos() {
        LogUtil.debug("deleteVideo");
        // Hands the presenter the adapter, whose rows carry the selection flags, together with the
        // activity.
        mPresenter.initAdapter(adapter,getActivity());
    }

    private void downloadSelectedVideos() {
        mPresenter.showMenu(getFragmentManager(), adapter);
    }

    private void refreshVideos() {
        // Reached from pull-to-refresh 500 ms after onRefresh. reloadVideos makes the same call
        // with getContext() on the error path.
        mPresenter.bindContext(mContext);
    }

    /**
     * Runs when the OK button of the delete dialog is pressed.
     */
    private boolean onDeleteConfirmed(BaseDialog baseDialog, View v) {
        deleteSelectedVideos();
        return false;
    }

    private void reloadVideos() {
        mPresenter.bindContext(getContext());
    }

    /**
     * 按日期插入分组标题并配置网格布局
     */
    private void setupGridLayout() {
        // Inserting a header at i shifts the current file to i+1. The next iteration compares that
        // file with the new lastDate and skips it. For example, files dated 2020/01/02, 2020/01/02
        // and 2020/01/03 become [header 2020-01-02, f1, f2, header 2020-01-03, f3]. Each getTime()
        // must be at least 10 characters long, or substring throws.
        for (int i = 0; i < fileList.size(); i++) {
            if (!lastDate.contains(fileList.get(i).getTime().substring(0, 10))) {
                lastDate = fileList.get(i).getTime().substring(0, 10);
                // The header label swaps slashes for dashes, and the true flag marks the row as a
                // header for isTimeFlag.
                CalveRelFile calveRelFile = new CalveRelFile(lastDate.replaceAll("/", "-"), true);
                fileList.add(i, calveRelFile);
            }
        }
        GridLayoutManager grid = new GridLayoutManager(getActivity(), 3);
        // Header rows span all 3 columns, so each date starts a new grid row; file rows take one
        // column each.
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return fileList.get(position).isTimeFlag() ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(grid);
    }

    public static DashVideoFragment newInstance() {
        Bundle args = new Bundle();
        DashVideoFragment fragment = new DashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    protected void initListener(View view) {

    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    public BasePresenter getPresenter() {
        // Each call creates a new presenter instance.
        return MovieFileListPresenter.newInstance();
    }

    @Override
    public void hideLoading() {
        this.mRefreshLayout.b();
        this.mRefreshLayout.h(true);
        // Leaves the error panel as the only one of the four content views that is visible.
        this.rv_ijk_preview.setVisibility(View.GONE);
        this.rv_ijk_camera.setVisibility(View.GONE);
        this.rv_ijk_error.setVisibility(View.VISIBLE);
        this.rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // Must be balanced by the unregister in onDestroy. Registration is what lets rxBusEvent
        // receive code 10007.
        RxBus.getInstance().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // The status bar text is light while AppConfig.wifiConnected is true and dark otherwise;
        // the bar colour is ic_toolbar_ in both cases.
        if (AppConfig.wifiConnected) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        //初始化刷新插件
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).o(android.R.color.white).m(android.R.color.black));
        // A pull-to-refresh gesture calls onRefresh on this fragment.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.h(false);
        mRefreshLayout.i(false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starts the first load once the fragment is lazily initialised; the results come back
        // through showFiles or appendFiles.
        mPresenter.refresh();
    }

    /**
     * 获取视频列表返回
     *
     * @param datalist
     */
    @Override
    public void showFiles(List<CalveRelFile> datalist) {
        // Resetting the sentinel lets setupGridLayout open a fresh header for the first date.
        lastDate = "1980/09/21";
        // Appends to the current contents without clearing; appendFiles is the path that
        // replaces the list.
        fileList.addAll(datalist);
        mRefreshLayout.b();

        if (fileList.size() != 0) {
            setupGridLayout();
            // A new adapter replaces the previous one on every delivery, so the click listener has
            // to be attached again.
            adapter = new PlaybackFileAdapter(getActivity(), fileList);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setItemClickListener(this); // 绑定点击监听器
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
        } else {
            // With an empty result the grid and preview are hidden and the empty panel is shown;
            // the error panel keeps whatever visibility it had.
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新视频列表返回
     *
     * @param datalist
     */
    @Override
    public void appendFiles(List<CalveRelFile> datalist) {
        LogUtil.debug("更新视频列表");
        mRefreshLayout.h(false);
        lastDate = "1980/09/21";
        // Clearing first makes this the replacing path, so all rows are grouped again from
        // scratch.
        fileList.clear();
        fileList.addAll(datalist);
        mRefreshLayout.b();

        if (fileList.size() != 0) {
            setupGridLayout();
            adapter = new PlaybackFileAdapter(getActivity(), fileList);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setItemClickListener(this); // 绑定点击监听器
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {
        // Posting through the handler runs the retry later on the handler's looper, not inside the
        // presenter's callback.
        handler.post(() -> reloadVideos());
    }

    private void removeFileAt(int i) {
        // -1 is the default when the player result carries no index, and in that case nothing is
        // removed.
        if (i != -1) {
            fileList.remove(i);
            rv_ijk_camera.getAdapter().notifyItemRemoved(i);
            // Rebinds the rows from i onward so their positions match after the shift.
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(i, fileList.size());
        }
    }

    /**
     * 条目点击：选择模式下切换选中状态，否则打开播放器
     */
    @Override
    public void onItemClick(int position, List<?> res, ImageView ivFolder, ImageView ivSel) {

        // In select mode a click toggles the file. Selecting increases selectedCount and passes
        // the new count to setSelection; deselecting decreases it and always clears allSelected.
        // allSelected becomes true when the count reaches res.size(); with 4 rows in res, for
        // example, the fourth selection sets it.
        if (selectMode) {
            try {
                CalveRelFile fileInfo = (CalveRelFile) res.get(position);
                if (!fileInfo.isSelected()) {
                    selectedCount++;
                    fileInfo.setSelection(true, selectedCount);
                    if (selectedCount == res.size()) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    fileInfo.setSelection(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getInstance().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            CalveRelFile fileInfo = (CalveRelFile) res.get(position);
            // A row without a remote URL opens nothing.
            if (null != fileInfo.getRemoteUrl()) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", fileInfo.getRemoteUrl());
                intent.putExtra("arg_key_file_browse_name", fileInfo.getFileName());
                intent.putExtra("arg_key_file_browse_name_", fileInfo.getName());
                intent.putExtra("arg_key_file_browse_local_file", fileInfo.getRemoteDir());
                intent.putExtra("arg_key_file_browse_file", fileCategory);
                intent.putExtra("arg_key_file_browse_file_pos", position);
                // onActivityResult matches request code 23.
                startActivityForResult(intent, 23);
                mActivity.overridePendingTransition(R.anim.slide_in_from_right,
                        R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // Only result code -8 for the player request is handled. The "index" extra gives the row
        // to drop, and the "mLocal" extra gives a path for the presenter's loadFile. The super
        // call runs in every case.
        if (i == 23 && i2 == -8) {
            int intExtra = intent.getIntExtra("index", -1);
            String stringExtra = intent.getStringExtra("mLocal");
            mPresenter.loadFile(stringExtra);
            removeFileAt(intExtra);
        }
        super.onActivityResult(i, i2, intent);
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The 500 ms delay is posted on the refresh layout's view, so refreshVideos runs on that
        // view's UI thread.
        mRefreshLayout.getLayout().postDelayed(() -> refreshVideos(), 500L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData.
        RxBus.getInstance().unregister(this);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        // Both rows arrive here. lien_down goes straight to the presenter's menu, while lien_del
        // first asks for confirmation in a dialog built from the album_* strings.
        switch (view.getId()) {
            case R.id.lien_down:
                downloadSelectedVideos();
                break;
            case R.id.lien_del:
                MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note), getResources().getString(R.string.album_del_undone), getResources().getString(R.string.album_del), getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((dialog, v) -> {
                            onDeleteConfirmed(dialog, v);
                            return false;
                        });
                break;
        }
    }

    /**
     * 编辑模式事件
     *
     * @param mode
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer mode) {
        // Mode 0 leaves select mode, 1 enters it and 2 toggles select-all; other values are
        // ignored. Until a non-empty list has loaded, mode 0 skips the adapter and mode 1 does
        // nothing.
        switch (mode) {
            case 0:
                // 在切换到正常模式前
                if (adapter != null) {
                    clearSelection();
                    adapter.setSelectionMode(Boolean.FALSE);
                }
                // The line_heading bar slides out over 300 ms whether or not an adapter exists.
                mRefreshLayout.h(false);
                selectMode = false;
                SlideAnimationHelper.getInstance().hideToBottom(line_heading, 300L);
                break;
            case 1:
                if (adapter == null) break;
                // Only runs once a non-empty list has produced an adapter; line_heading then
                // slides in over 300 ms.
                adapter.setSelectionMode(Boolean.TRUE);
                mRefreshLayout.h(false);
                selectMode = true;
                SlideAnimationHelper.getInstance().showFromBottom(line_heading, 300L);
                break;
            case 2:
                // 切换全选
                toggleSelectAll();
                break;
        }
    }

    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        // Select-all marks only file rows. For example, with 2 header rows and 5 files it marks
        // the 5 files and sets selectedCount to 5.
        if (!allSelected) {
            // Select all items
            int files = 0;
            for (int i = 0; i < adapter.getFiles().size(); i++) {
                CalveRelFile file = (CalveRelFile) adapter.getFiles().get(i);
                if (!file.isTimeFlag()) {
                    file.setSelected(true);
                    files++;
                }
            }
            // The count is the number of files; header rows are not marked.
            selectedCount = files;
            allSelected = true;
            RxBus.getInstance().post(10004, selectedCount);
        } else {
            // Deselect all items
            for (int i = 0; i < adapter.getFiles().size(); i++) {
                ((CalveRelFile) adapter.getFiles().get(i)).setSelected(false);
            }
            // Deselect-all clears every row, headers included, so the count returns to 0.
            selectedCount = 0;
            allSelected = false;
            RxBus.getInstance().post(10004, selectedCount);
        }
        // One full refresh redraws every row after the bulk change.
        adapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // The caller must make sure adapter is not null; rxBusEvent mode 0 checks this before
        // calling.
        for (int j = 0; j < adapter.getFiles().size(); j++) {
            ((CalveRelFile) adapter.getFiles().get(j)).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().post(10004, selectedCount);
    }
}
