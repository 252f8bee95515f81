/*
 * Shows local video files in a three-column grid grouped under date header rows, opens a player
 * when a file is tapped, and lets the user select and delete files. The presenter delivers files
 * through showThumbs, which sorts them in descending order of their time strings, inserts header
 * rows in setupGrid and builds a new adapter. The fields fileList, adapter, selectedCount,
 * allSelected and editMode are shared by the click handlers, the bus handler and the delete path.
 * Edit mode and select-all are driven by bus events under code 10008, and the selection count is
 * posted under code 10009. The fragment registers on the bus in lazyLoadData, so it misses events
 * sent before that, and it unregisters in onDestroyView.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.devicelist.files.ThumbGridPresenter;
import app.devicelist.files.ThumbListView;
import app.movie.list.MovieFileList;

import butterknife.BindView;

import cn.com.jalnenor.azdome.adapter.nova.LocalFileAdapter;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.SlideAnimationHelper;
import cn.com.privemex.util.StorageHelper;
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

public class LocalVideoFragment extends BaseRecycleFragment<ThumbGridPresenter> implements ThumbListView,
        LocalFileAdapter.FileActionListener, OnRefreshListener {

    // 中文注释：相册视频页，支持多选删除。

    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    @BindView(R.id.main_heading)
    LinearLayout line_heading;
    @BindView(R.id.rv_ijk_loading)
    LinearLayout rv_ijk_loading;

    /**
     * Stays null until the first non-empty load; each later non-empty load replaces it with a new
     * adapter.
     */
    private LocalFileAdapter adapter;
    /**
     * Replaced by the presenter's list in sortFiles; after setupGrid it also holds the header
     * rows.
     */
    private List<CalveRelFileLocal> fileList = new ArrayList<>();
    /**
     * Date seed for grouping: setupGrid compares each row's time against it and moves it forward
     * whenever a new group starts.
     */
    private String lastDate;
    /**
     * Running count of checked rows, kept by the click and select-all handlers and posted under
     * code 10009.
     */
    private int selectedCount = 0;
    /**
     * Tells toggleSelectAll whether to check every file or uncheck everything.
     */
    private boolean allSelected = false;
    /**
     * Decides whether a tap toggles a row's selection or opens the player.
     */
    private boolean editMode = false;
    /**
     * A no-argument Handler is bound to the looper of the thread that builds the fragment; it is
     * used to queue the reload that follows a delete.
     */
    private Handler handler = new Handler();


    @Override
    public BasePresenter getPresenter() {
        return MovieFileList.newInstance();
    }

    @Override
    public void lazyLoadData() {
        // Registering before the load means bus events are handled only once this tab has loaded
        // for the first time.
        super.lazyLoadData();
        RxBus.getInstance().register(this);
        mPresenter.loadFiles();
        mRefreshLayout.h(false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red).init();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.rv_srl);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind);
        mRefreshLayout.setRefreshHeader(mClassicsHeader.o(android.R.color.white).m(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Without an item animator, RecyclerView does not animate rows on the frequent
        // notifyDataSetChanged calls from the selection code.
        rv_local.setItemAnimator(null);
        // The delete button always goes through the confirmation dialog, which then refuses to
        // open when nothing is selected.
        lien_del.setOnClickListener(this::showDeleteConfirm);

    }

    /**
     * The presenter calls this for the first load and for every refresh, so each call replaces the
     * list and the adapter.
     */
    @Override
    public void showThumbs(List<CalveRelFileLocal> entries) {
        // Resetting the seed makes grouping start over on every load, so the first row is compared
        // against this fixed value.
        lastDate = "1980/09/21";
        sortFiles(entries);
        fileList.size();
        mRefreshLayout.h(false);
        // On an empty list only the placeholder is shown; the adapter and grid from an earlier
        // load are left as they are.
        if (fileList.size() != 0) {
            // The grid must be set up before the adapter is built, so that the adapter gets the
            // list with its header rows already inserted.
            setupGrid();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), fileList, "type_video");
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh waits 1000 ms on the layout's view before asking the presenter to
        // reload; the result comes back through showThumbs.
        mRefreshLayout.getLayout().postDelayed(this::reloadFiles, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().unregister(this);
    }

    /**
     * The list argument hides the field of the same name. In edit mode a tap toggles one row: with
     * 2 rows checked, checking a third sets selectedCount to 3 and passes 3 to setCheckedState,
     * while unchecking lowers the count and clears allSelected.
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
                // The new count is posted after every toggle, whichever way it went.
                RxBus.getInstance().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Outside edit mode the tapped row's path and duration go to the player activity.
            if (fileList == null) {
                return;
            }
            Bundle extras = new Bundle();
            extras.putInt("arg_key_device", 1);
            extras.putString("arg_key_file_browse_local", fileList.get(position).getFilePath());
            extras.putInt("arg_key_file_browse_videotime", fileList.get(position).getDurationSeconds());
            extras.putString("arg_key_file_browse_file", "Movie");
            startNewActivityWithBundle(NewIjkPlayerActivity.class, extras);
        }
    }

    /**
     * Bus code 10008: 0 leaves edit mode and clears the selection, 1 enters edit mode, 2 toggles
     * select-all, 6 reloads after 300 ms. Other values are ignored. Cases 0 and 1 skip the adapter
     * until a load has created it.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer event) {
        switch (event) {
            case 0:
                if (adapter != null) {
                    clearSelection();
                    adapter.notifyDataSetChanged();
                    adapter.setSelectionMode(Boolean.FALSE);
                }
                mRefreshLayout.h(true);
                editMode = false;
                SlideAnimationHelper.getInstance().hideToBottom(line_heading, 300);
                break;
            case 1:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.setSelectionMode(Boolean.TRUE);
                }
                mRefreshLayout.h(false);
                editMode = true;
                SlideAnimationHelper.getInstance().showFromBottom(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
            case 6:
                mRefreshLayout.getLayout().postDelayed(this::reloadAfterDelay, 300);
                break;
        }
    }

    // 中文注释：长按多选
    @Override
    public void onItemLongClick(int position, List<CalveRelFileLocal> fileList) {
        // A long press toggles the row whether or not edit mode is on.
        if (fileList == null) {
            return;
        }
        // Posts 8888 under code 10009 before the toggle and the new count after it, so listeners
        // get both values in that order.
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
        return R.layout.album_fragment_video_d;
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
        // Negating compareTo sorts the times in descending order, so "b" comes before "a". The
        // caller's list is sorted in place and then kept as fileList.
        Collections.sort(entries, (o1, o2) -> {
            String time1 = o1.getFileTime();
            String time2 = o2.getFileTime();
            return -time1.compareTo(time2);
        });
        this.fileList = entries;
    }

    private void setupGrid() {
        // The loop reads the size again on every pass, so inserted headers are counted. Inserting
        // at index pushes the file to index+1, and on the next pass that file matches lastDate.
        // For times B, B, A the result is [header B, B, B, header A, A].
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
                // Header rows take all three columns and file rows take one cell each.
                return fileList.get(position).isTimeFlag() ? 3 : 1;
            }
        });
        rv_local.setLayoutManager(gridLayoutManager);
    }

    private void deleteSelected() {
        boolean deleted = false;
        // Walks from the last row to the first, reading index-1, so a list of n rows is visited at
        // n-1 down to 0.
        for (int index = fileList.size(); index > 0; index--) {
            CalveRelFileLocal item = fileList.get(index - 1);
            if (item.isChecked()) {
                // The stored path is run through remapFromCache before it is deleted.
                String path = StorageHelper.remapFromCache(item.getFilePath());
                StorageHelper.deleteFile(getActivity(), path);
                adapter.getFileList().remove(item);
                adapter.notifyDataSetChanged();
                // Any deletion resets the count to zero.
                selectedCount = 0;
                deleted = true;
            }
        }
        // 9999 is posted under code 10009 whether or not anything was deleted.
        RxBus.getInstance().post(10009, 9999);
        if (deleted) {
            ToastHelper.showShortRes(R.string.album_del_done);
            // The reload is queued on the handler, so it runs after this method returns and only
            // when at least one file was removed.
            handler.post(this::reloadAfterDelete);
        }
    }

    private void reloadAfterDelete() {
        mPresenter.refreshFiles();
    }

    /**
     * Flips between all checked and none, setting selectedCount to the number of file rows or 0.
     * Does nothing before a load creates the adapter.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            selectedCount = 0;
            for (int index = 0; index < adapter.getFileList().size(); index++) {
                // Header rows are skipped, so the count equals the number of file rows: 2 headers
                // and 5 files give 5.
                if (!adapter.getFileList().get(index).isTimeFlag()) {
                    adapter.getFileList().get(index).setChecked(true);
                    selectedCount++;
                }
            }
            allSelected = true;
        } else {
            // Unchecking covers every row, headers included.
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
     * The bus handler calls this only after it has checked that the adapter exists. This method
     * unchecks every row, resets both counters and posts 0; the caller refreshes the view.
     */
    private void clearSelection() {
        for (int index = 0; index < adapter.getFileList().size(); index++) {
            adapter.getFileList().get(index).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().post(10009, selectedCount);
    }

    private void showDeleteConfirm(View v) {
        // The dialog opens only when at least one row is selected; its OK button leads to
        // deleteSelected.
        if (selectedCount > 0) {
            MessageDialog.show((AppCompatActivity) mActivity,
                    mActivity.getResources().getString(R.string.album_note),
                    mActivity.getResources().getString(R.string.album_del_confirm),
                    mActivity.getResources().getString(R.string.album_del),
                    mActivity.getResources().getString(R.string.album_cancel))
                    .setOnOkButtonClickListener(this::onDeleteConfirmed);
        } else {
            ToastHelper.showShortRes(R.string.album_del_null);
        }
    }

    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        deleteSelected();
        // Runs the delete and returns false to the dialog library's OK-button callback.
        return false;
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

    public static LocalVideoFragment newInstance() {
        // The fragment is created with an empty argument bundle.
        Bundle args = new Bundle();
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
