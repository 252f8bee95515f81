/*
 * Shows locally stored files in a three-column grid, newest first, with a full-width date label
 * before each new date, and lets the user open, multi-select and delete them. Loaded files arrive
 * through showLocalFiles, which sorts the list in place, inserts the label entries, sets the span
 * rules and attaches a fresh adapter whose callbacks are onItemClick and onItemLongClick.
 * Selection state lives in MAX_SELECTED_COUNT, allselected and selectmode, which the tap handlers,
 * select-all, clearing and deletion all update and report on the RxBus under code 10009. Commands
 * arrive on the bus under code 10008, once initData has registered the fragment.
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

import app.devicelist.files.LocalFileListView;
import app.devicelist.files.RemoteFileListPresenter;

import app.movie.list.EventListPresenter;

import butterknife.BindView;

import cn.com.jalnenor.azdome.adapter.nova.LocalFileAdapter;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalEmerFragment extends BaseRecycleFragment<RemoteFileListPresenter> implements LocalFileListView, LocalFileAdapter.FileActionListener, OnRefreshListener {

    @BindView(R.id.rv_local)
    RecyclerView                    rv_local;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout                    rv_ijk_preview;
    @BindView(R.id.rv_srl)
    RefreshLayout      mRefreshLayout;
    private LocalFileAdapter           adapter;
    /**
     * Date of the last label inserted by setupGridLayout; showLocalFiles reseeds it before each
     * grouping pass.
     */
    private String                     lastDate;
    /**
     * Entries backing the grid: after a load this is the list handed to showLocalFiles, kept
     * rather than copied, sorted and with label entries mixed in.
     */
    private List<CalveRelFileLocal> files         = new ArrayList<>();
    /**
     * Running count of checked entries: taps move it by one, select-all sets it to the number of
     * non-label entries, and clearing or deleting resets it to 0.
     */
    private int                        MAX_SELECTED_COUNT = 0;
    /**
     * Sent to the player as the file-type argument of every file opened from this tab.
     */
    private String                     fileType           = "Ro";
    /**
     * Decides which way toggleSelectAll goes: false checks every file, true unchecks everything.
     */
    private boolean                    allselected        = false;
    /**
     * Set only by bus commands 0 and 1; while true a tap toggles a check instead of opening the
     * player.
     */
    private boolean                    selectmode         = false;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructed
     * the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Deletes the stored file of each checked entry and removes the entry from the adapter's list;
     * if at least one was removed, onDeleteFinished is queued behind the current message so the
     * toast and reload run after this pass.
     */
    private void deleteSelected() {
        boolean deleted = false; // 跟踪是否有删除操作
        // Walks from the last index down, so removing the current entry never shifts the lower
        // indices still to be visited.
        for (int i = files.size(); i > 0; i--) {
            CalveRelFileLocal file = files.get(i - 1);
            if (file.isChecked()) {
                String filePath = file.getFilePath();
                StorageHelper.deleteFile(getActivity(), StorageHelper.remapFromCache(filePath));
                adapter.getFileList().remove(file);
                adapter.notifyDataSetChanged();
                deleted = true; // 有删除操作
                // The count drops to 0 and is reposted once for each deleted file, not once after
                // the loop.
                MAX_SELECTED_COUNT = 0;
                RxBus.getInstance().post(10009, MAX_SELECTED_COUNT);
            }
        }
        if (deleted) { // 如果有删除操作，则投递 onDeleteFinished() 方法
            handler.post(this::onDeleteFinished);
        }
    }

    private void deleteAll() {
        for (int i = adapter.getFileList().size(); i > 0; i--) {
            CalveRelFileLocal file = adapter.getFileList().get(i - 1);
            String filePath = file.getFilePath();
        }
    }

    /**
     * Shows the done toast and asks the presenter to reload the file list.
     */
    private void onDeleteFinished() {
        ToastHelper.showShortRes(R.string.album_del_done);
        mPresenter.refreshFiles();
    }

    /**
     * Reached from bus command 6 after a 300 ms delay; it only asks the presenter to reload.
     */
    private void dismissLoading() {
        mPresenter.refreshFiles();
    }


    // 设置GridLayoutManager
    private void setupGridLayout() {
        // 为每个不同的日期添加标签
        for (int i = 0; i < files.size(); i++) {
            // The test is by substring: a label goes in front of each entry whose time text is not
            // contained in lastDate. Example with sorted times B, B, A: i=0 inserts label B giving
            // [LB, B, B, A]; i=1 and 2 match; i=3 inserts LA giving [LB, B, B, LA, A]; i=4
            // matches. files.size() is reread on each pass, so shifted entries are still reached.
            if (!lastDate.contains(files.get(i).getFileTime())) {
                lastDate = files.get(i).getFileTime();
                CalveRelFileLocal timeLabel = new CalveRelFileLocal(lastDate, true);

                // Inserting at i pushes the current entry to i+1, which the next pass skips
                // because its time now equals lastDate.
                files.add(i, timeLabel);
            }
        }

        // 设置GridLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // Positions index this.files directly, so it must be the list and order the adapter shows;
        // a label takes all 3 columns, a file one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (files.get(position).isTimeFlag()) {
                    return 3;  // 时间标签占据一行，即跨越3列
                } else {
                    return 1;  // 视频文件占据一行中的一列，即跨越1列
                }
            }
        });
        rv_local.setLayoutManager(layoutManager);
    }

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static LocalEmerFragment newInstance() {
        Bundle args = new Bundle();
        LocalEmerFragment fragment = new LocalEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_emer;
    }

    @Override
    protected void initListener(View view) {}

    @Override
    public BasePresenter getPresenter() {
        return EventListPresenter.create();
    }

    @Override
    protected void lazyLoadData() {}

    @Override
    public void initData() {
        // Registers for bus commands before asking for the first load; onDestroyView undoes the
        // registration.
        super.initData();
        RxBus.getInstance().register(this);
        mPresenter.loadFiles();
        mRefreshLayout.h(false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons over the toolbar color, with content kept clear of the system
        // bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void initView(View view, @Nullable Bundle bundle) {
        // Looks up the refresh layout again from the inflated view, by the same id the binding
        // uses.
        mRefreshLayout = view.findViewById(R.id.rv_srl);
        // The pull-down header stays fixed behind the content while it is pulled.
        ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
        classicsHeader.setSpinnerStyle(SpinnerStyle.FixedBehind);
        classicsHeader.o(android.R.color.white);
        classicsHeader.m(android.R.color.black);
        mRefreshLayout.setRefreshHeader(classicsHeader);
        // Registers this fragment, whose onRefresh method posts a reload 1000 ms later.
        mRefreshLayout.setOnRefreshListener(this);

        rv_local.setItemAnimator(null); // 关闭动画
    }


    @Override
    public void showLocalFiles(List<CalveRelFileLocal> files) {
        // Reseeds the date so a label date left from an earlier load cannot suppress the first
        // label of this one.
        lastDate = "1980/09/21";

        // Sorting works on the caller's list and then keeps that list as this.files.
        sortAndSetFiles(files);

        int childCount = this.files.size();
        mRefreshLayout.h(false);
        // An empty result shows the placeholder view instead; any earlier adapter stays attached
        // to the hidden grid.
        if (childCount != 0) {
            setupGridLayout();

            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            // Every non-empty load gets a new adapter and layout manager over the grouped list.
            adapter = new LocalFileAdapter(getActivity(), this.files, "type_emergency");
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.refreshFiles();
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData so bus commands stop once the view is gone.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void onItemClick(int position, List<CalveRelFileLocal> localFileList) {
        // In selection mode a tap flips the entry's check; otherwise it opens the file in the
        // player.
        if (selectmode) {
            try {
                CalveRelFileLocal clickedFile = localFileList.get(position);
                if (!clickedFile.isChecked()) {
                    // The incremented count goes with the check. Example: two checked, tap an
                    // unchecked entry: the count becomes 3, and allselected turns true if the list
                    // passed in has 3 entries.
                    clickedFile.setCheckedState(true, ++MAX_SELECTED_COUNT);
                    if (MAX_SELECTED_COUNT == localFileList.size()) {
                        allselected = true;
                    }
                } else {
                    // Unchecking passes the decremented count and always clears allselected.
                    clickedFile.setCheckedState(false, --MAX_SELECTED_COUNT);
                    allselected = false;
                }
                RxBus.getInstance().post(10009, MAX_SELECTED_COUNT);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                // A bad position or a null reference is logged and the tap ignored.
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            if (localFileList == null) {
                return;
            }

            // Player arguments: device flag 1, the file path, its duration in seconds and this
            // tab's file type.
            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", localFileList.get(position).getFilePath());
            bundle.putInt("arg_key_file_browse_videotime", localFileList.get(position).getDurationSeconds());
            bundle.putString("arg_key_file_browse_file", fileType);
            startNewActivityWithBundle(NewIjkPlayerActivity.class, bundle);
        }
    }

    /**
     * Handles Integer commands posted on the bus under code 10008; a value with no case does
     * nothing.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer code) {
        switch (code) {
            // Leaving selection mode: checks are cleared only when an adapter exists, but
            // selectmode is reset either way.
            case 0: //无文件选中
                if (adapter != null) {
                    clearSelection();
                    adapter.setSelectionMode(false);
                }
                mRefreshLayout.h(true);
                selectmode = false;
                break;
            // Entering selection mode; the adapter flag is set only if a grid has been built.
            case 1:
                if (adapter != null) {
                    adapter.setSelectionMode(true);
                }
                mRefreshLayout.h(false);
                selectmode = true;
                break;
            case 2:
                toggleSelectAll();
                break;
            case 5:
                deleteAll();
                break;
            case 4:
                deleteSelected();
                break;
            // Reloads through dismissLoading after 300 ms.
            case 6:
                mRefreshLayout.getLayout().postDelayed(this::dismissLoading, 300);
                break;
            // Scrolls the grid back to its first entry.
            case 7:
                rv_local.smoothScrollToPosition(0);
                break;
        }
    }

    // 切换全选/取消全选状态
    private void toggleSelectAll() {
        // Nothing to toggle before a non-empty load has created an adapter.
        if (adapter == null) {
            return;
        }

        // Select-all skips label entries. Example: [LB, B, B, LA, A] gets three files checked and
        // a count of 3.
        if (!allselected) {
            int fileCount = adapter.getFileList().size();
            int checkedCount = 0;
            for (int i = 0; i < fileCount; i++) {
                CalveRelFileLocal file = adapter.getFileList().get(i);
                if (!file.isTimeFlag()) {
                    file.setChecked(true);
                    checkedCount++;
                }
            }
            // Select-all sets the count to the number of files, so a later uncheck by tap
            // decrements from there.
            MAX_SELECTED_COUNT = checkedCount;
            allselected = true;
        } else {
            // Unchecking covers label entries too.
            int fileCount = adapter.getFileList().size();
            for (int i = 0; i < fileCount; i++) {
                adapter.getFileList().get(i).setChecked(false);
            }
            MAX_SELECTED_COUNT = 0;
            allselected = false;
        }
        RxBus.getInstance().post(10009, MAX_SELECTED_COUNT);
        adapter.notifyDataSetChanged();
    }

    //清除选择
    private void clearSelection() {
        // Needs a non-null adapter, which its only caller checks first; it does not notify the
        // adapter itself.
        int fileCount = adapter.getFileList().size();
        for (int i = 0; i < fileCount; i++) {
            adapter.getFileList().get(i).setChecked(false);
        }
        MAX_SELECTED_COUNT = 0;
        allselected = false;
        RxBus.getInstance().post(10009, MAX_SELECTED_COUNT);
    }

    //排序
    private void sortAndSetFiles(List<CalveRelFileLocal> files) {
        // Newest first by comparing time text as strings in reverse, so "b" sorts before "a".
        Collections.sort(files, new Comparator<CalveRelFileLocal>() {
            @Override
            public int compare(CalveRelFileLocal o1, CalveRelFileLocal o2) {
                return -o1.getFileTime().compareTo(o2.getFileTime()); // 降序排列
            }
        });
        this.files = files;
    }

    //长按进入多选
    @Override
    public void onItemLongClick(int position, List<CalveRelFileLocal> localFileList) {
        // A null list ends the long press at once.
        if (localFileList == null) {
            return;
        }

        // Posts 8888 under code 10009 before the toggle, then the resulting count; selectmode is
        // not changed here.
        RxBus.getInstance().post(10009, 8888);
        try {
            CalveRelFileLocal clickedFile = localFileList.get(position);
            // Same check toggle and count update as a tap in selection mode.
            if (!clickedFile.isChecked()) {
                clickedFile.setCheckedState(true, ++MAX_SELECTED_COUNT);
                if (MAX_SELECTED_COUNT == localFileList.size()) {
                    allselected = true;
                }
            } else {
                clickedFile.setCheckedState(false, --MAX_SELECTED_COUNT);
                allselected = false;
            }
            RxBus.getInstance().post(10009, MAX_SELECTED_COUNT);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            // Only an index error is caught here, unlike the tap handler, which also catches
            // NullPointerException.
            e.printStackTrace();
        }
    }

}
