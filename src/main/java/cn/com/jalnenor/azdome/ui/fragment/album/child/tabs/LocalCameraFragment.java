/*
 * Shows local pictures in a three-column grid grouped under date header rows, opens an image
 * browser when a file is tapped, and lets the user select and delete files. The presenter delivers
 * files through showLocalFiles or showRemoteFiles. Both store the list on the application, sort it
 * in descending order of time strings, insert headers in setupGrid and build a new adapter. Bus
 * events under code 10008 enter or leave edit mode, toggle select-all, delete, reload or scroll.
 * Selection counts are posted under code 10009, and the fields for list, adapter, counters and
 * edit mode are shared by all of these paths.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.devicelist.files.FileListView;
import app.devicelist.files.LocalFileListPresenter;
import app.movie.list.PhotoListPresenter;

import butterknife.BindView;

import cn.com.jalnenor.azdome.adapter.nova.LocalFileAdapter;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.StorageHelper;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalCameraFragment extends BaseRecycleFragment<LocalFileListPresenter> implements FileListView,
        LocalFileAdapter.FileActionListener, OnRefreshListener {

    // 中文注释：相册本地图片列表页，支持多选删除。
    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;

    /**
     * Stays null until the first non-empty load; the bus handler and toggleSelectAll check for
     * this.
     */
    private LocalFileAdapter adapter;
    private List<CalveRelFileLocal> fileList = new ArrayList<>();
    /**
     * Date seed that setupGrid compares rows against; each delivery resets it.
     */
    private String lastDate;
    /**
     * Running count of checked rows, posted under code 10009.
     */
    private int selectedCount = 0;
    private boolean allSelected = false;
    /**
     * Decides whether a tap toggles selection or opens the image browser.
     */
    private boolean editMode = false;
    /**
     * Bound to the looper of the thread that builds the fragment; it queues the work that follows
     * a delete.
     */
    private Handler handler = new Handler();


    @Override
    public BasePresenter getPresenter() {
        return PhotoListPresenter.create();
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        // Registration happens here, so bus events sent before this tab first loads are not
        // received.
        RxBus.getInstance().register(this);
        mPresenter.loadFiles();
        mRefreshLayout.h(false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.rv_srl);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind);
        mRefreshLayout.setRefreshHeader(mClassicsHeader.o(android.R.color.white).m(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Disables row animations during the frequent notifyDataSetChanged calls.
        rv_local.setItemAnimator(null);
    }

    /**
     * The delivered list is handed to the application before it is sorted and given header rows.
     */
    @Override
    public void showLocalFiles(List<CalveRelFileLocal> entries) {
        ((CalveRelApplication) mActivity.getApplicationContext()).setLocalFiles(entries);
        lastDate = "1980/09/21";
        sortFiles(entries);
        mRefreshLayout.h(false);
        CalveRelApplication.localFiles.size();
        // When the list is empty, the placeholder is shown and any earlier adapter stays attached.
        if (fileList.size() != 0) {
            setupGrid();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), fileList, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRemoteFiles(List<CalveRelFileLocal> entries) {
        ((CalveRelApplication) mActivity.getApplicationContext()).setLocalFiles(entries);
        lastDate = "1980/09/21";
        CalveRelApplication.localFiles.size();
        // The current list is cleared before the new entries replace it.
        fileList.clear();
        sortFiles(entries);
        mRefreshLayout.b();
        mRefreshLayout.h(false);
        if (fileList.size() != 0) {
            setupGrid();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), fileList, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Waits 1000 ms on the layout's view before asking the presenter to reload.
        mRefreshLayout.getLayout().postDelayed(this::reloadFiles, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The list argument hides the field. In edit mode a tap toggles one row and changes
     * selectedCount by one: checking with 4 already checked gives 5.
     */
    @Override
    public void onItemClick(int position, List<CalveRelFileLocal> fileList) {
        if (editMode) {
            try {
                CalveRelFileLocal item = fileList.get(position);
                if (!item.isChecked()) {
                    selectedCount++;
                    item.setCheckedState(true, selectedCount);
                    if (selectedCount == fileList.size()) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    item.setCheckedState(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getInstance().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Rows without a file path are ignored; otherwise the tapped position and its path go
            // to the image browser.
            if (fileList.get(position).getFilePath() == null) {
                return;
            }
            Bundle extras = new Bundle();
            extras.putInt("arg_key_file_browse_sele", position);
            extras.putString("arg_key_file_browse_local", fileList.get(position).getFilePath());
            startNewActivityWithBundle(LocalImageBrowseActivity.class, extras);
        }
    }

    /**
     * Code 10008: 0 clears the selection and leaves edit mode, 1 enters it, 2 toggles select-all,
     * 4 deletes the checked rows without a dialog, 6 reloads after 300 ms, 7 scrolls to the top.
     * Cases 0 and 1 do not call notifyDataSetChanged themselves.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer event) {
        switch (event) {
            case 0:
                if (adapter != null) {
                    clearSelection();
                    adapter.setSelectionMode(Boolean.FALSE);
                }
                mRefreshLayout.h(true);
                editMode = false;
                break;
            case 1:
                if (adapter != null) {
                    adapter.setSelectionMode(Boolean.TRUE);
                }
                mRefreshLayout.h(false);
                editMode = true;
                break;
            case 2:
                toggleSelectAll();
                break;
            case 4:
                deleteSelected();
                break;
            case 5:
                releaseThumbnails();
                break;
            case 6:
                mRefreshLayout.getLayout().postDelayed(this::reloadAfterDelay, 300);
                break;
            case 7:
                // Scrolls smoothly back to the first row, which is the newest group's header.
                rv_local.smoothScrollToPosition(0);
                break;
        }
    }

    // 中文注释：长按多选
    @Override
    public void onItemLongClick(int position, List<CalveRelFileLocal> fileList) {
        // A long press toggles the row even when edit mode is off.
        if (fileList == null) {
            return;
        }
        // 8888 is posted before the toggle and the count after it, both under code 10009.
        RxBus.getInstance().post(10009, 8888);
        try {
            CalveRelFileLocal item = fileList.get(position);
            if (!item.isChecked()) {
                selectedCount++;
                item.setCheckedState(true, selectedCount);
                if (selectedCount == fileList.size()) {
                    allSelected = true;
                }
            } else {
                selectedCount--;
                item.setCheckedState(false, selectedCount);
                allSelected = false;
            }
            RxBus.getInstance().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_camera;
    }

    @Override
    protected void initListener(View view) {
    }

    @Override
    protected void initData() {
    }

    // ------------------------------------------------------------------------
    // 中文注释：辅助方法（分组、删除、全选、静态工厂）
    // ------------------------------------------------------------------------

    private void sortFiles(List<CalveRelFileLocal> entries) {
        // Descending compareTo puts "b" before "a"; the caller's list is sorted in place and kept
        // as fileList.
        Collections.sort(entries, (o1, o2) -> {
            String time1 = o1.getFileTime();
            String time2 = o2.getFileTime();
            return -time1.compareTo(time2);
        });
        this.fileList = entries;
    }

    private void setupGrid() {
        // Inserting a header at index pushes the file to index+1, which matches lastDate on the
        // next pass, so each run of equal times gets exactly one header.
        for (int index = 0; index < fileList.size(); index++) {
            if (!lastDate.contains(fileList.get(index).getFileTime())) {
                lastDate = fileList.get(index).getFileTime();
                CalveRelFileLocal header = new CalveRelFileLocal(lastDate, true);
                fileList.add(index, header);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span the three columns and files fill one cell each.
                return fileList.get(position).isTimeFlag() ? 3 : 1;
            }
        });
        rv_local.setLayoutManager(gridLayoutManager);
    }

    private void deleteSelected() {
        boolean deleted = false;
        // Visits rows from last to first by reading index-1.
        for (int index = fileList.size(); index > 0; index--) {
            CalveRelFileLocal item = fileList.get(index - 1);
            if (item.isChecked()) {
                String path = item.getFilePath();
                // The stored path goes through remapFromCache before the file is deleted.
                StorageHelper.deleteFile(getActivity(), StorageHelper.remapFromCache(path));
                adapter.getFileList().remove(item);
                adapter.notifyDataSetChanged();
                selectedCount = 0;
                deleted = true;
            }
        }
        // 9999 is posted whether or not anything was deleted.
        RxBus.getInstance().post(10009, 9999);
        if (deleted) {
            // The toast and the reload are queued together and run only if at least one file was
            // removed.
            handler.post(this::onDeleteDone);
        }
    }

    private void releaseThumbnails() {
        for (int index = adapter.getFileList().size(); index > 0; index--) {
            adapter.getFileList().get(index - 1).getFilePath();
        }
    }

    /**
     * Runs after deleteSelected returns; the reloaded files arrive through the presenter's
     * callbacks.
     */
    private void onDeleteDone() {
        ToastHelper.showShortRes(R.string.album_del_done);
        mPresenter.refreshFiles();
    }

    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            selectedCount = 0;
            for (int index = 0; index < adapter.getFileList().size(); index++) {
                CalveRelFileLocal item = adapter.getFileList().get(index);
                // Header rows are skipped, so with 3 headers and 9 files the count becomes 9.
                if (!item.isTimeFlag()) {
                    item.setChecked(true);
                    selectedCount++;
                }
            }
            allSelected = true;
        } else {
            // Unchecking covers header rows as well.
            for (int index = 0; index < adapter.getFileList().size(); index++) {
                adapter.getFileList().get(index).setChecked(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        RxBus.getInstance().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only called when the adapter exists. It unchecks every row, zeroes both counters and posts
     * 0.
     */
    private void clearSelection() {
        for (int index = 0; index < adapter.getFileList().size(); index++) {
            adapter.getFileList().get(index).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().post(10009, selectedCount);
    }

    /**
     * Target of the 1000 ms pull-to-refresh post.
     */
    private void reloadFiles() {
        mPresenter.refreshFiles();
    }

    /**
     * Target of the 300 ms post for bus event 6.
     */
    private void reloadAfterDelay() {
        mPresenter.refreshFiles();
    }

    public static LocalCameraFragment newInstance() {
        Bundle args = new Bundle();
        // The fragment is created with an empty argument bundle.
        LocalCameraFragment fragment = new LocalCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
