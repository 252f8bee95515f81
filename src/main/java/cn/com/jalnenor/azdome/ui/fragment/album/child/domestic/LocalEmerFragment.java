/*
 * Lists locally stored files as a three-column grid with full-width date headers, and lets the
 * user play, multi-select and delete them. lazyLoadData registers for bus events and asks the
 * presenter to load files. Each result handed to showLocalFiles is sorted newest first. A
 * non-empty result then gets header entries inserted by setupGrid and a fresh LocalFileAdapter
 * built over that same list. Selection state lives in selectMode, selectedCount and allSelected;
 * it changes through taps, long presses and RxBus code 10008, and count changes are posted on code
 * 10009. Deleting removes checked files from storage and from the adapter's list, then asks the
 * presenter to refresh.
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

public class LocalEmerFragment extends BaseRecycleFragment<RemoteFileListPresenter> implements LocalFileListView,
    LocalFileAdapter.FileActionListener, OnRefreshListener {

    @BindView(R.id.rv_local)
    RecyclerView rv_local;

    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;

    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.main_heading)
    LinearLayout line_heading;

    @BindView(R.id.rv_ijk_loading)
    LinearLayout rv_ijk_loading;

    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Replaced by the list handed to showLocalFiles (see sortFiles). After setupGrid it holds
     * header entries between file entries, and both the span lookup and deleteSelected read it by
     * position.
     */
    private List<CalveRelFileLocal> fileList = new ArrayList<>();
    /**
     * Running count of checked entries. Taps add or subtract 1, toggleSelectAll sets it to the
     * number of non-header entries, and clearSelection and any deletion set it to 0.
     */
    private int selectedCount = 0;
    /**
     * Direction flag for toggleSelectAll: false means the next call checks everything, true means
     * it unchecks everything.
     */
    private boolean allSelected = false;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment. deleteSelected uses it to run the post-delete step as a later message.
     */
    private Handler handler = new Handler();
    /**
     * Set to true by bus code 1 and to false by code 0. While true, onItemClick toggles a check;
     * while false, it opens the player.
     */
    private boolean selectMode = false;
    /**
     * Null until showLocalFiles receives a non-empty list. toggleSelectAll and rxBusEvent test for
     * null, but the tap handlers and deleteSelected use it directly, so they rely on a grid having
     * been shown.
     */
    private LocalFileAdapter adapter;

    /**
     * Time label of the most recent header inserted by setupGrid. showLocalFiles resets it to a
     * fixed seed string before each pass.
     */
    private String lastDate;

    @Override
    public BasePresenter getPresenter() {
        // Creates a new presenter through EventListPresenter.create on every call.
        return EventListPresenter.create();
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();

        // The registration made here is undone in onDestroyView, so code 10008 events reach this
        // fragment only between those two calls.
        RxBus.getInstance().register(this);
        mPresenter.loadFiles();
        mRefreshLayout.h(false);

    }

    @Override
    protected void initImmersionBar(){
        super.initImmersionBar();

        // Light status-bar text over the red colour, with the content fitted to system windows.
        ImmersionBar
            .with(this)
            .statusBarDarkFont(false)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.domestic_main_red)
            .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_emer_d;
    }

    @Override
    public void initView(View root,@Nullable Bundle savedInstanceState) {
        // Overwrites the bound refresh layout with the view of the same id found under root. It
        // then installs a classic header fixed behind the content and routes pulls to onRefresh.
        mRefreshLayout = (RefreshLayout) root.findViewById(R.id.rv_srl);
        // 下拉刷新头部
        ClassicsHeader header = new ClassicsHeader(mContext);
        header.setSpinnerStyle(SpinnerStyle.FixedBehind);
        header.o(android.R.color.white);
        header.m(android.R.color.black);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(this);

        // 禁用列表项动画
        rv_local.setItemAnimator(null);

        // 设置点击事件
        lien_del.setOnClickListener(this::onDeleteClick);
    }

    @Override
    protected void initListener(View root) {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showLocalFiles(List<CalveRelFileLocal> fileList){
        // Reset for every result, so header insertion in setupGrid starts from scratch and the
        // first file gets a header unless its time is a substring of the seed.
        lastDate = "1980/09/21";
        // After this call the parameter and the fileList field are the same list, so the size
        // check below sees it before any headers are added.
        sortFiles(fileList);
        int size = fileList.size();

        mRefreshLayout.h(false);

        // An empty result shows the preview panel and keeps whatever adapter an earlier result
        // created.
        if(fileList.size() != 0) {
            // 设置 recyclerView 属性
            setupGrid();

            // 数据展示
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);

            // A new adapter for each non-empty result, over fileList with headers included. The
            // fragment's selection fields are not touched here.
            adapter = new LocalFileAdapter(getActivity(), this.fileList,"type_emergency");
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
        // Waits 1000 ms through the refresh layout's view, then finishRefresh asks the presenter
        // for the files again.
        mRefreshLayout.getLayout().postDelayed(this::finishRefresh, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().unregister(this);
    }

    public static LocalEmerFragment newInstance() {
        Bundle args = new Bundle();
        LocalEmerFragment fragment = new LocalEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 订阅的函数
     * rxBus订阅推送过来的消息
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer resCode) {
        // 0 leaves selection mode and clears checks, 1 enters it, 2 toggles select-all, and 6
        // reloads after 300 ms. Cases 0 and 1 skip the adapter until a non-empty result made it.
        switch (resCode) {
            case 0:
                if (adapter != null) {
                    // Runs before the adapter leaves selection mode. clearSelection also posts a
                    // count of 0 on 10009.
                    clearSelection();
                    adapter.notifyDataSetChanged();
                    adapter.setSelectionMode(Boolean.FALSE);
                }
                mRefreshLayout.h(true);
                selectMode = false;
                SlideAnimationHelper.getInstance().hideToBottom(line_heading, 300);
                break;

            case 1:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.setSelectionMode(Boolean.TRUE);
                }
                mRefreshLayout.h(false);
                selectMode = true;
                SlideAnimationHelper.getInstance().showFromBottom(line_heading, 300);
                break;

            case 2:
                toggleSelectAll();
                break;

            case 6:
                // Posting through the layout view delays the reload by 300 ms instead of running
                // it inside the bus callback.
                mRefreshLayout.getLayout().postDelayed(this::finishLoading, 300);
                break;

            default:
                break;
        }
    }

    /**
     * 全选
     */
    private void toggleSelectAll() {
        // 防止未加载完成
        if (adapter==null) return;

        // allSelected decides the direction, so a second call undoes the first. The count is set
        // to the number of file entries, without date headers.
        if (!allSelected) {
            // For a list [header, a, b, header, c] this checks a, b and c and sets selectedCount
            // to 3. Headers stay unchecked.
            selectedCount = 0;
            for (int i = 0; i < adapter.getFileList().size(); i++) {
                CalveRelFileLocal item = adapter.getFileList().get(i);
                if (!item.isTimeFlag()) {
                    item.setChecked(true);
                    selectedCount++;
                }
            }
            allSelected = true;
        } else {
            // The uncheck branch clears every entry, headers included, and the count posted below
            // is 0.
            for (int i = 0; i < adapter.getFileList().size(); i++) {
                adapter.getFileList().get(i).setChecked(false);
            }
            selectedCount = 0;
            allSelected = false;
        }

        RxBus.getInstance().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * 取消选定
     */
    private void clearSelection() {
        // Needs a non-null adapter; rxBusEvent checks for null before calling. Every entry,
        // headers included, is unchecked, and a count of 0 is posted so listeners on 10009 reset.
        int size = adapter.getFileList().size();
        for (int i = 0; i < size; i++) {
            CalveRelFileLocal file = adapter.getFileList().get(i);
            file.setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().post(10009, selectedCount);
    }

    /**
     * 删除事件
     */
    private void onDeleteClick(View v) {
        if (selectedCount > 0) {
            // Reached only with at least one checked entry. The cast needs the host activity to be
            // an AppCompatActivity, or it throws ClassCastException; the dialog's OK button runs
            // onConfirmDelete.
            MessageDialog.show((AppCompatActivity) mActivity, mActivity.getResources().getString(R.string.album_note),
                    mActivity.getResources().getString(R.string.album_del_confirm), mActivity.getResources().getString(R.string.album_del),
                    mActivity.getResources().getString(R.string.album_cancel))
                    .setOnOkButtonClickListener(this::onConfirmDelete);
        } else {
            ToastHelper.showShortRes(R.string.album_del_null);
        }
    }

    /**
     * 执行删除操作 -> 确认确认操作后执行
     */
    private boolean onConfirmDelete(BaseDialog dialog, View _v) {
        // Deletion runs synchronously inside the dialog's OK callback, and false is returned to
        // the dialog library.
        deleteSelected();
        return false;
    }

    /**
     * 执行删除操作
     */
    private void deleteSelected() {
        // Visits fileList from the last index down to 0, testing each entry's checked flag. The
        // adapter redraws after every removal rather than once at the end.
        int size = fileList.size();
        boolean flag = false;

        for (int i = size; i > 0; i--) {
            CalveRelFileLocal del = fileList.get(i - 1);
            if (del.isChecked()) {

                // Deletes the file at the path given by remapFromCache, then drops the entry from
                // the adapter's list.
                StorageHelper.deleteFile(getActivity(), StorageHelper.remapFromCache(del.getFilePath()));
                adapter.getFileList().remove(del);
                adapter.notifyDataSetChanged();

                // Drops to 0 at the first deletion instead of counting down.
                selectedCount = 0;
                flag = true;
            }
        }

        // Posted on 10009 whether or not anything was deleted.
        RxBus.getInstance().post(10009, 0x270F);

        if (flag){
            // Runs only when at least one entry was deleted. The toast and presenter refresh then
            // run as a separate message on handler.
            handler.post(this::onDeleteDone);
        }
    }

    /**
     * 增加日期标签
     */
    private void setupGrid() {
        // The bound is re-read on each pass, so inserted headers extend the walk. With sorted
        // times [t2, t2, t1], i=0 inserts a header for t2 and the first file moves to index 1,
        // where it matches, as does the second. The t1 file then gets its own header, giving [H,
        // f, f, H, f]. A time counts as already headed when lastDate contains it as a substring.
        for (int i=0; i < fileList.size(); i++) {
            if(!lastDate.contains(fileList.get(i).getFileTime())) {
                lastDate = fileList.get(i).getFileTime();
                CalveRelFileLocal t = new CalveRelFileLocal(lastDate, true);
                fileList.add(i, t);
            }
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers fill all 3 columns, so each date starts a new row; file entries take one
                // cell.
                if (fileList.get(position).isTimeFlag()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        rv_local.setLayoutManager(layoutManager);
    }

    /**
     * 效果显示 - 删除回调
     */
    private void onDeleteDone() {
        // Runs as a posted message after deleteSelected finishes, so the toast follows the last
        // removal.
        ToastHelper.showShortRes(R.string.album_del_done);
        // 获取视频列表
        mPresenter.refreshFiles();
    }

    /**
     * item点击事件
     */
    @Override
    public void onItemClick(int position, List<CalveRelFileLocal> fileList) {
        // In selection mode a tap toggles the item and passes the running count to
        // setCheckedState, so the third item checked in a row gets 3. allSelected becomes true
        // only when the count equals the size of the list passed in, headers included.
        if(selectMode) {
            try{
                CalveRelFileLocal file = fileList.get(position);
                if(!file.isChecked()){
                    selectedCount += 1;
                    file.setCheckedState(true, selectedCount);
                    if(selectedCount == fileList.size()){
                        allSelected = true;
                    }
                }else{
                    selectedCount -= 1;
                    file.setCheckedState(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getInstance().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            }catch(ArrayIndexOutOfBoundsException | NullPointerException e){
                e.printStackTrace();
            }
        } else {
            // 检测有效性
            if(fileList==null) return;

            // Outside selection mode the tapped entry's path and duration go to the player
            // activity, together with a device value of 1 and the file tag "Ro".
            Bundle extras = new Bundle();
            extras.putInt("arg_key_device", 1);
            extras.putString("arg_key_file_browse_local", fileList.get(position).getFilePath());
            extras.putInt("arg_key_file_browse_videotime", fileList.get(position).getDurationSeconds());
            extras.putString("arg_key_file_browse_file", "Ro");

            startNewActivityWithBundle(NewIjkPlayerActivity.class, extras);
        }
    }

    /**
     * 长按事件
     */
    @Override
    public void onItemLongClick(int position, List<CalveRelFileLocal> fileList) {
        if(fileList==null) return;

        // Posted before the toggle on the same code 10009 that carries counts. The toggle below
        // runs whether or not selectMode is set.
        RxBus.getInstance().post(10009, 0x22B8);

        try{
            CalveRelFileLocal file = fileList.get(position);
            if(!file.isChecked()){
                selectedCount += 1;
                file.setCheckedState(true, selectedCount);
                if(selectedCount == fileList.size()){
                    allSelected = true;
                }
            }else{
                selectedCount -= 1;
                file.setCheckedState(false, selectedCount);
                allSelected = false;
            }
            RxBus.getInstance().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        }catch(ArrayIndexOutOfBoundsException e){
            // Only ArrayIndexOutOfBoundsException is caught here; onItemClick also catches
            // NullPointerException.
            e.printStackTrace();
        }
    }

    /**
     * 完成刷新
     */
    private void finishRefresh() {
        // 刷新列表
        mPresenter.refreshFiles();
    }

    /**
     * 完成加载
     */
    private void finishLoading() {
        // Runs 300 ms after bus code 6.
        mPresenter.refreshFiles();
    }

    /**
     * Uses string order, so newest-first holds only when all time strings share one fixed-width
     * layout. The list is sorted in place and becomes fileList, so setupGrid later inserts headers
     * into the caller's list too.
     */
    private void sortFiles(List<CalveRelFileLocal> result) {
        // Sort the files in descending order of their time.
        Collections.sort(result, (o1, o2) -> -o1.getFileTime().compareTo(o2.getFileTime()));
        fileList = result;
    }
}
