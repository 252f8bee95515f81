/*
 * Lists local photo files in a three-column grid, grouped under full-width date header rows. The
 * presenter delivers a list through showLocalFiles or showRemoteFiles. Each call sorts it
 * newest-first, inserts the headers, and swaps in a new LocalFileAdapter. Selection is driven over
 * RxBus: code 10008 events enter or leave select mode, toggle select-all, or reload. Each change
 * to the selection count is posted on code 10009, as are the 8888 and 9999 requests that tell
 * AlbumFragment to enter or leave select mode. Deletion removes checked files from storage and the
 * adapter, then refreshes the list through the presenter.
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

import butterknife.BindView;

import cn.com.jalnenor.azdome.adapter.nova.LocalFileAdapter;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;
import cn.com.jalnenor.azdome.ui.widgets.view.RecyclerScrollListener;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.SlideAnimationHelper;
import cn.com.privemex.util.StorageHelper;
import cn.com.privemex.util.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.devicelist.files.FileListView;
import app.devicelist.files.LocalFileListPresenter;
import app.movie.list.PhotoListPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalCameraFragment extends BaseRecycleFragment<LocalFileListPresenter> implements FileListView, LocalFileAdapter.FileActionListener, OnRefreshListener {
    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    @BindView(R.id.rv_ijk_loading)
    LinearLayout rv_ijk_loading;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.main_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;


    private LocalFileAdapter adapter;
    /**
     * Holds the sorted list with date headers inserted; sortFiles replaces it with the list the
     * presenter passed in.
     */
    private List<CalveRelFileLocal> files = new ArrayList<>();
    /**
     * Time string of the current date group; it must be reset before each setupGrid run, or the
     * first group gets no header.
     */
    private String lastDateGroup;
    /**
     * Count of checked files, kept in step with item clicks, select-all and clearing, and posted
     * on 10009 after each change.
     */
    private int selectedCount = 0;
    private boolean allSelected = false;
    /**
     * Set only by 10008 events: 1 sets it and 0 clears it. It decides whether a tap toggles a
     * check or opens the image browser.
     */
    private boolean selectMode = false;
    /**
     * Handler created on the thread that built the fragment; used to run onDeleteFinished after
     * the delete loop returns.
     */
    private Handler handler = new Handler();

    private void deleteSelectedFiles() {
        boolean toDelete = false;
        int size = files.size();
        // Walks indices from the last down to 0, so removing an item does not move any item not
        // yet visited.
        for (; size > 0; size--) {
            final CalveRelFileLocal closeFile = files.get(size - 1);
            if (closeFile.isChecked()) {
                // The cached path is mapped through StorageHelper.remapFromCache before deletion,
                // so the delete targets the remapped location.
                StorageHelper.deleteFile(getActivity(), StorageHelper.remapFromCache(closeFile.getFilePath()));
                adapter.getFileList().remove(closeFile);
                adapter.notifyDataSetChanged();
                selectedCount = 0;
                toDelete = true;
            }
        }
        // Posted even when nothing was checked; AlbumFragment handles 9999 by returning to normal
        // mode and posting 0 on 10008, which clears this fragment's selection.
        RxBus.getInstance().post(10009, 9999);
        if (toDelete) {
            // The toast and refresh are queued, so they run after the current event finishes
            // rather than inside the dialog callback.
            handler.post(this::onDeleteFinished);
        }
    }

    private void onDeleteFinished() {
        ToastHelper.showShortRes(R.string.album_del_done);
        mPresenter.refreshFiles();
    }

    /**
     * With nothing checked, no dialog opens; a toast is shown instead. Confirming the dialog runs
     * deleteSelectedFiles.
     */
    private void onDeleteClick(View v) {
        if (selectedCount > 0) {
            MessageDialog.show((AppCompatActivity) mActivity,
                    mActivity.getResources().getString(R.string.album_note),
                    mActivity.getResources().getString(R.string.album_del_confirm),
                    mActivity.getResources().getString(R.string.album_del),
                    mActivity.getResources().getString(R.string.album_cancel))
                    .setOnOkButtonClickListener(this::onDeleteConfirm);
        } else {
            ToastHelper.showShortRes(R.string.album_del_null);
        }
    }

    private boolean onDeleteConfirm(BaseDialog baseDialog, View v) {
        deleteSelectedFiles();
        return false;
    }

    private void refreshFiles() {
        mPresenter.refreshFiles();
    }

    /**
     * Sorted times b, b, a give b-header, b, b, a-header, a: a header goes in at index i and the
     * loop moves on to i+1, which is the file just shifted. Positions later passed to item clicks
     * therefore count headers.
     */
    private void setupGrid() {

        // insert a date header item before the first file of each date
        for (int i = 0; i < files.size(); i++) {
            // Uses contains rather than equals, so a file time that is a substring of the current
            // group string does not start a new group.
            if (!lastDateGroup.contains(files.get(i).getFileTime())) {
                lastDateGroup = files.get(i).getFileTime();
                CalveRelFileLocal file = new CalveRelFileLocal(lastDateGroup, true);
                files.add(i, file);
            }
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Header rows fill all 3 columns and files take one each, so each date starts on a
                // fresh row.
                if (files.get(position).isTimeFlag()) {
                    return 3;
                }
                return 1;
            }
        });
        rv_local.setLayoutManager(gridLayoutManager);
    }

    public static LocalCameraFragment newInstance() {
        Bundle args = new Bundle();
        LocalCameraFragment fragment = new LocalCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void reloadFiles() {
        mPresenter.refreshFiles();
    }

    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }

        // Alternates on each call. The first call checks every file item, skipping date headers,
        // and sets the count to the number of files, e.g. 12; the next unchecks all and sets 0.
        // The new count is then posted on 10009.
        if (!allSelected) {
            int size = adapter.getFileList().size();
            selectedCount = 0;
            for (int i = 0; i < size; i++) {
                CalveRelFileLocal item = (CalveRelFileLocal) adapter.getFileList().get(i);
                if (!item.isTimeFlag()) {
                    item.setChecked(true);
                    selectedCount++;
                }
            }
            allSelected = true;
        } else {
            int size = adapter.getFileList().size();
            for (int i = 0; i < size; i++) {
                ((CalveRelFileLocal) adapter.getFileList().get(i)).setChecked(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        RxBus.getInstance().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    private void  clearSelection() {
        // Safe to call before any adapter exists: size is 0 then, and the count is still reset and
        // posted.
        for (int i = 0, size = adapter == null ? 0 : adapter.getFileList().size(); i < size; i++) {
            ((CalveRelFileLocal) adapter.getFileList().get(i)).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        // AlbumFragment shows a posted count such as 0 in text_digital, because it is neither 8888
        // nor 9999.
        RxBus.getInstance().post(10009, selectedCount);
    }

    private void sortFiles(List<CalveRelFileLocal> fileList) {
        // The negated compareTo sorts by time string in descending order, so times "b", "a", "b"
        // become "b", "b", "a".
        Collections.sort(fileList, (o1, o2) -> -o1.getFileTime().compareTo(o2.getFileTime()));
        // files now refers to the presenter's list itself, with headers then inserted into it by
        // setupGrid.
        files = fileList;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    @Override
    public BasePresenter getPresenter() {
        return PhotoListPresenter.create();
    }

    @Override
    public void initView(View root, @Nullable Bundle savedInstanceState) {
        // mRefreshLayout is also bound from rv_srl; this lookup reassigns it from the same layout
        // id.
        mRefreshLayout = (RefreshLayout) root.findViewById(R.id.rv_srl);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(mContext);
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.FixedBehind);
        mClassicsHeader.o(android.R.color.white);
        mClassicsHeader.m(android.R.color.black);
        mRefreshLayout.setRefreshHeader(mClassicsHeader);
        mRefreshLayout.setOnRefreshListener(this);
        // With no item animator, notifyDataSetChanged redraws check states without change
        // animations.
        rv_local.setItemAnimator(null);
        lien_del.setOnClickListener(v -> {
           onDeleteClick(v);
        });
        // The scroll callbacks only write debug logs.
        rv_local.setOnScrollListener(new RecyclerScrollListener(){
            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                CalveRelLog.logDebug("ltnq 向下滑","333");
            }

            @Override
            public void onBottom() {
                super.onBottom();
                CalveRelLog.logDebug("ltnq 最低下","111");
            }

            @Override
            public void onTop() {
                super.onTop();
                CalveRelLog.logDebug("ltnq 最顶上","111");
            }

            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                CalveRelLog.logDebug("ltnq 向上滑","222");
            }
        });


    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        // Registered here and released in onDestroyView, so 10008 events reach rxBusEvent only
        // between those calls.
        RxBus.getInstance().register(this);
        mPresenter.loadFiles();
        mRefreshLayout.h(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_camera_d;
    }

    /**
     * The list is stored on the application before sorting and header insertion, which then change
     * it in place.
     */
    @Override
    public void showLocalFiles(List<CalveRelFileLocal> fileList) {
        ((CalveRelApplication) mActivity.getApplicationContext()).setLocalFiles(fileList);
        lastDateGroup = "1980/09/21";

        sortFiles(fileList);
        CalveRelApplication.localFiles.size();
        mRefreshLayout.h(false);
        // An empty list shows rv_ijk_preview and hides the grid and the loading view; otherwise
        // the grid is rebuilt with a new adapter.
        if (files.size() != 0) {
            setupGrid();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), files, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }

    }
    /**
     * Differs from showLocalFiles in clearing the previous list first and calling b on the refresh
     * layout.
     */
    @Override
    public void showRemoteFiles(List<CalveRelFileLocal> fileList) {
        ((CalveRelApplication) mActivity.getApplicationContext()).setLocalFiles(fileList);
        lastDateGroup = "1980/09/21";
        CalveRelApplication.localFiles.size();
        files.clear();
        sortFiles(fileList);
        mRefreshLayout.b();
        if (files.size() != 0) {
            setupGrid();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), files, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // The reload runs one second after the pull, posted on the refresh layout's view.
        mRefreshLayout.getLayout().postDelayed(this::refreshFiles, 1000L);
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
     * In select mode a tap toggles the item's check and shifts the count by one, e.g. 4 to 5,
     * storing the new count on the item. Otherwise it opens LocalImageBrowseActivity with the
     * position and the file path.
     */
    @Override
    public void onItemClick(int position, List<CalveRelFileLocal> fileList) {
        if (selectMode) {
            try {
                CalveRelFileLocal file = fileList.get(position);
                if (!file.isChecked()) {
                    file.setCheckedState(true, ++selectedCount);
                    // fileList.size() includes header rows, so allSelected is set here only if the
                    // count reaches that total.
                    if (selectedCount == fileList.size()) {
                        allSelected = true;
                    }
                } else {
                    file.setCheckedState(false, --selectedCount);
                    allSelected = false;
                }
                RxBus.getInstance().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException | NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_key_file_browse_sele", position);
                bundle.putString("arg_key_file_browse_local", fileList.get(position).getFilePath());
                LocalCameraFragment.this.startNewActivityWithBundle(LocalImageBrowseActivity.class, bundle);
            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void initListener(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemLongClick(int position, List<CalveRelFileLocal> fileList) {
        if (fileList == null) return;
        // Asks AlbumFragment to enter select mode; it does so only when it is in normal mode, then
        // posts 1 on 10008 back to this fragment.
        RxBus.getInstance().post(10009, 8888);
        try {
            CalveRelFileLocal file = fileList.get(position);
            if (!file.isChecked()) {
                file.setCheckedState(true, ++selectedCount);
                if (selectedCount == fileList.size()) {
                    allSelected = true;
                }
            } else {
                file.setCheckedState(false, --selectedCount);
                allSelected = false;
            }
            RxBus.getInstance().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Values on 10008: 1 enters select mode, 0 leaves it and clears all checks, 2 toggles
     * select-all, 6 reloads after 300 ms. Other values fall through unhandled here.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer type) {
        switch (type) {
            case 1:

                if (adapter != null) {
                    adapter.notifyDataSetChanged();

                    // The adapter is told to switch mode after the notify call; with no adapter
                    // yet, only the flags, the refresh layout and the heading bar change.
                    adapter.setSelectionMode(true);
                }
                mRefreshLayout.h(false);
                selectMode = true;
                // The line_heading bar slides in from the bottom over 300 ms in select mode and
                // slides out the same way in case 0.
                SlideAnimationHelper.getInstance().showFromBottom(line_heading, 300L);
                break;
            //取消
            case 0:

                // Clearing runs before the mode change and posts a count of 0 on 10009.
                clearSelection();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.setSelectionMode(false);
                }
                mRefreshLayout.h(true);
                selectMode = false;
                SlideAnimationHelper.getInstance().hideToBottom(line_heading, 300L);
                break;
            //全选
            case 2:

                toggleSelectAll();
                break;
            //刷新
            case 6:
                mRefreshLayout.getLayout().postDelayed(this::reloadFiles, 300L);
                break;
        }

    }

}
