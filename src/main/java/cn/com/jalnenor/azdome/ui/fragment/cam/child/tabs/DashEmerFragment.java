/*
 * Shows a list of files as a three-column grid with a full-width day header before each run of
 * same-day files, letting the user select and download entries or open one in
 * NewIjkPlayerActivity. It follows DashCameraFragment: the presenter calls showFiles or
 * appendFiles, setupGridLayout inserts headers, a GalleryFileAdapter is rebuilt over fileList, and
 * select mode follows RxBus code 10007 while counts go out on code 10004. Here the delete button
 * is hidden and not bound, opening a file waits for no result, and the presenter is reached
 * through bindContext on first view set-up and on pull-to-refresh.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.nova.file.mvp.FileListPresenter;
import app.nova.file.mvp.FileListView;
import calverel.filelist.presenter.RoFileListPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.adapter.nova.GalleryFileAdapter;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.mvp.BasePresenter;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.SlideAnimationHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class DashEmerFragment extends BaseRecycleFragment<FileListPresenter> implements FileListView,
        GalleryFileAdapter.ItemClickListener, OnRefreshListener {

    @BindView(R.id.rv_ijk_camera) RecyclerView rv_ijk_camera;

    @BindView(R.id.rv_ijk_preview) LinearLayout rv_ijk_preview;

    @BindView(R.id.rv_ijk_error) LinearLayout rv_ijk_error;

    @BindView(R.id.rv_ijk_null) LinearLayout rv_ijk_null;

    @BindView(R.id.rv_ijk_swipere) RefreshLayout mRefreshLayout;

    @BindView(R.id.line_heading) LinearLayout line_heading;

    @BindView(R.id.lien_down) LinearLayout lien_down;

    @BindView(R.id.lien_del) LinearLayout lien_del;

    /**
     * Null until showFiles or appendFiles gets a non-empty list; rxBusEvent and toggleSelectAll
     * check for that.
     */
    private GalleryFileAdapter adapter;
    /**
     * Files plus inserted day header rows; the adapter and the span lookup both read it by
     * position.
     */
    private List<CalveRelFile> fileList = new ArrayList<>();
    /**
     * Day prefix of the last inserted header, reseeded before each setupGridLayout run.
     */
    private String lastDateLabel;
    /**
     * Decides whether the next select-all toggle selects or clears; set when the count reaches
     * datas.size() or by toggleSelectAll.
     */
    private boolean allSelected = false;

    /**
     * While true, item clicks toggle selection instead of opening the player.
     */
    private boolean selectMode = false;
    /**
     * Number of selected files, posted under code 10004 after each change.
     */
    private int selectedCount = 0;

    /**
     * Builds the fragment with an empty argument Bundle.
     */
    public static DashEmerFragment newInstance() {
        Bundle bundle = new Bundle();
        DashEmerFragment instance = new DashEmerFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Same events as DashCameraFragment: 0 leaves select mode, 1 enters it, 2 toggles select-all.
     * Until an adapter exists, case 0 skips the adapter calls and case 1 does nothing.
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer integer) {
        switch (integer) {
            case 0:
                // clearSelection reads adapter.getFiles(), so it runs only inside this null check.
                if (adapter != null) {
                    clearSelection();
                    adapter.setSelectionMode(false);
                }
                mRefreshLayout.h(false);
                selectMode = false;
                SlideAnimationHelper.getInstance()
                        .hideToBottom(line_heading, 300);
                break;
            case 1:
                if (adapter == null) break;
                adapter.setSelectionMode(true);
                mRefreshLayout.h(false);
                selectMode = true;
                SlideAnimationHelper.getInstance()
                        .showFromBottom(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
            default:
        }
    }

    private void downloadSelectedVideos() {
        // Gives the presenter the fragment manager and adapter for its menu; the only action the
        // buttons offer here.
        mPresenter.showMenu(getFragmentManager(), adapter);
    }

    // Inserts a full-width date header before the first file of each day.
    private void setupGridLayout() {
        // A header goes in at i whenever a file's day differs from the last one, pushing the file
        // to i+1. Example: days A, A, B become header A, file, file, header B, file. Files must
        // arrive grouped by day and every getTime must have at least ten characters, or substring
        // throws.
        for(int i=0;i<fileList.size();i++){
            if(!lastDateLabel.contains(fileList.get(i).getTime().substring(0, 10))){
                lastDateLabel = fileList.get(i).getTime().substring(0, 10);
                CalveRelFile file = new CalveRelFile(lastDateLabel.replaceAll("/","-"),true);
                fileList.add(i, file);
            }
        }

        // Header rows span all three columns, files take one cell; the lookup indexes fileList
        // directly.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(fileList.get(position).isTimeFlag())
                    return 3;
                else
                    return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_emer;
    }

    @Override
    protected void initListener(View rootView) {

    }

    @Override
    public void hideLoading() {
        mRefreshLayout.b();
        mRefreshLayout.h(true);

        // Shows only the error panel, hiding the grid, preview and empty panels.
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns a new RoFileListPresenter on each call.
        return RoFileListPresenter.newInstance();
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    public void initData() {
        super.initData();
        // Subscribes the @Subscribe handler to the bus; onDestroy unregisters it.
        RxBus.getInstance().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // Light status-bar text while AppConfig.wifiConnected is set, dark text otherwise.
        if(AppConfig.wifiConnected){
            mImmersionBar.statusBarDarkFont(false);
        }else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).o(android.R.color.white).m(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.h(false);
        mRefreshLayout.i(false);
        // The delete button is hidden, and onViewClicked handles only lien_down.
        lien_del.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int pos, List<?> datas, ImageView iv_select, ImageView iv_lock) {
        if (selectMode) {
            try {
                CalveRelFile file = (CalveRelFile)datas.get(pos);
                // Selecting raises the count and sets allSelected once it equals datas.size();
                // deselecting lowers it and always clears allSelected.
                if (!file.isSelected()) {
                    selectedCount += 1;
                    file.setSelection(true, selectedCount);
                    if (selectedCount == datas.size()) {
                        allSelected = true;
                    }
                } else {
                    selectedCount -= 1;
                    file.setSelection(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getInstance().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch(ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch(IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            CalveRelFile file = (CalveRelFile)datas.get(pos);
            // Only rows with a remote URL open the player; the extras carry URL, names, remote
            // directory, a fixed source tag and the position, and startActivity gets no result
            // back, so rows are not removed here.
            if (file.getRemoteUrl() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", file.getRemoteUrl());
                intent.putExtra("arg_key_file_browse_name", file.getFileName());
                intent.putExtra("arg_key_file_browse_name_", file.getName());
                intent.putExtra("arg_key_file_browse_local_file", file.getRemoteDir());
                intent.putExtra("arg_key_file_browse_file", "Ro");
                intent.putExtra("arg_key_file_browse_file_pos", pos);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void showFiles(List<CalveRelFile> files) {
        // A different seed from appendFiles; the first file gets a header unless its day prefix is
        // contained in this label.
        lastDateLabel = "2008/09/03";

        // Adds to the files already held; the branch below tests the incoming list, not fileList.
        fileList.addAll(files);
        mRefreshLayout.b();
        if(files.size() != 0) {
            setupGridLayout();
            // Only preview and grid visibility change in this branch; the null and error panels
            // keep their previous state.
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new GalleryFileAdapter(getActivity(), fileList);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void appendFiles(List<CalveRelFile> files) {
        mRefreshLayout.h(false);
        lastDateLabel = "1980/09/21";
        // Replaces the whole list: fileList is cleared before the new files are copied in and
        // headers rebuilt.
        fileList.clear();
        fileList.addAll(files);
        mRefreshLayout.b();
        if(fileList.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new GalleryFileAdapter(getActivity(), fileList);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setItemClickListener(this);
            rv_ijk_null.setVisibility(View.GONE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Waits 500 ms on the refresh layout's view before passing the context to the presenter
        // again.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.bindContext(mContext);
            }
        }, 500);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle bundle) {
        super.onLazyInitView(bundle);
        // Passes the context to the presenter once the lazily created view is ready.
        mPresenter.bindContext(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    private void toggleSelectAll() {
        // Does nothing before the first non-empty list creates an adapter.
        if (adapter == null) return;
        if (!allSelected) {
            int files = 0;
            for (int index = 0; index < adapter.getFiles().size(); index++) {
                CalveRelFile file = (CalveRelFile) adapter.getFiles().get(index);
                if (!file.isTimeFlag()) {
                    file.setSelected(true);
                    files++;
                }
            }
            // Logs the adapter's row count, headers included.
            CalveRelLog.logError("nq Emer 全选",String.valueOf(adapter.getFiles().size()));
            // The count becomes the number of files; header rows are not marked.
            selectedCount = files;
            allSelected = true;
            RxBus.getInstance().post(10004, selectedCount);
        } else {
            // Clearing resets every row, header rows included.
            for (int index = 0; index < adapter.getFiles().size(); index++) {
                ((CalveRelFile) adapter.getFiles().get(index)).setSelected(false);
            }
            CalveRelLog.logError("nq Emer 取消",String.valueOf(adapter.getFiles().size()));
            selectedCount = 0;
            allSelected = false;
            RxBus.getInstance().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // Needs a non-null adapter; its only caller, rxBusEvent case 0, checks first.
        for (int index = 0; index < adapter.getFiles().size(); index++) {
            ((CalveRelFile) adapter.getFiles().get(index)).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().post(10004, selectedCount);

    }
    /**
     * Bound to lien_down only, since the delete button is hidden in initView.
     */
    @OnClick(R.id.lien_down)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downloadSelectedVideos();
                break;
            default:
        }
    }
}
