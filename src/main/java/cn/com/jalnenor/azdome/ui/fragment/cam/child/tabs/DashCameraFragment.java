/*
 * Shows a camera's files as a three-column grid with a full-width day header before each run of
 * same-day files, and lets the user open, select, download or delete entries. The presenter
 * delivers lists through showFiles or appendFiles, which fill fileList, insert headers in
 * setupGridLayout and attach a new CameraFileAdapter; hideLoading switches to the error panel.
 * Select mode follows RxBus events with code 10007, and every change to the selected count is
 * posted back under code 10004. fileList, selectedCount and allSelected are shared by the click,
 * toggle and clear paths, and the adapter exists only after a non-empty list has been shown.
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

import app.nova.file.mvp.NovaFilePresenter;
import app.nova.file.mvp.NovaFileView;
import calverel.filelist.presenter.CalveRelFileListPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import cn.com.jalnenor.azdome.adapter.nova.CameraFileAdapter;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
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

public class DashCameraFragment extends BaseRecycleFragment<NovaFilePresenter> implements NovaFileView,
        CameraFileAdapter.ItemClickListener, OnRefreshListener {

    /**
     * showFiles, appendFiles and hideLoading each leave exactly one of rv_ijk_camera,
     * rv_ijk_preview, rv_ijk_error and rv_ijk_null visible: the grid after a non-empty list, the
     * null panel after an empty one, the error panel from hideLoading.
     */
    @BindView(R.id.rv_ijk_camera) RecyclerView rv_ijk_camera;

    @BindView(R.id.rv_ijk_preview) LinearLayout rv_ijk_preview;

    @BindView(R.id.rv_ijk_error) LinearLayout rv_ijk_error;

    @BindView(R.id.rv_ijk_null) LinearLayout rv_ijk_null;

    @BindView(R.id.rv_ijk_swipere) RefreshLayout mRefreshLayout;

    /**
     * Slides in from the bottom when select mode starts and out when it ends.
     */
    @BindView(R.id.line_heading) LinearLayout line_heading;

    /**
     * lien_down and lien_del are the download and delete buttons, both routed to onViewClicked.
     */
    @BindView(R.id.lien_down) LinearLayout lien_down;

    @BindView(R.id.lien_del) LinearLayout lien_del;

    private CameraFileAdapter adapter;
    /**
     * Holds the received files with day header rows inserted between them; the adapter and the
     * span lookup both read it by position, so rows must only be added or removed together with
     * adapter notifications.
     */
    private List<CalveRelFile> fileList = new ArrayList<>();
    /**
     * Day prefix (first ten characters of getTime) of the last header inserted; reseeded to a
     * fixed label before each setupGridLayout run.
     */
    private String lastDateLabel;
    /**
     * Set once every row counts as selected, by toggleSelectAll or by onItemClick reaching
     * datas.size(); it decides whether the next select-all toggle selects or clears.
     */
    private boolean allSelected = false;

    /**
     * While true, item clicks toggle selection instead of opening the viewer.
     */
    private boolean selectMode = false;
    /**
     * Number of selected files, posted under code 10004 after each change and passed to
     * setSelection with every toggle.
     */
    private int selectedCount = 0;

    /**
     * Builds the fragment with an empty argument Bundle.
     */
    public static DashCameraFragment newInstance() {
        Bundle bundle = new Bundle();
        DashCameraFragment instance = new DashCameraFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Select-mode events: 0 leaves select mode, 1 enters it, 2 toggles select-all. Until a
     * non-empty list has been shown, case 0 skips the adapter calls and case 1 does nothing.
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer integer) {
        switch (integer) {
            case 0:
                if (adapter != null) {
                    // clearSelection reads adapter.getFiles(), so it may run only inside this null
                    // check; it resets the count and posts 0.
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

    /**
     * Hands the current adapter and activity to the presenter's initAdapter; reached only from the
     * delete dialog's OK button.
     */
    private void deleteSelectedVideos() {
        Logger.i("deleteVideo");
        mPresenter.initAdapter(adapter, getActivity());
    }

    /**
     * Gives the presenter the fragment manager and adapter; the download button calls this with no
     * confirmation step.
     */
    private void downloadSelectedVideos() {
        mPresenter.showDialog(getFragmentManager(), adapter);
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment.
     */
    private Handler handler = new Handler();

    /**
     * OK-button callback of the delete confirmation; the dialog and view arguments are not used.
     */
    private boolean onDeleteDialogConfirmed(BaseDialog unused, View v) {
        deleteSelectedVideos();
        return false;
    }

    /**
     * Run through the Handler from showError; passes the current context to the presenter's
     * detachContext.
     */
    private void requestFileListOnReady() {
        mPresenter.detachContext(getContext());
    }

    // Inserts a full-width date header before the first file of each day.
    private void setupGridLayout() {
        // When a file's day differs from lastDateLabel a header is inserted at i, pushing that
        // file to i+1, where the next pass finds the day matching. Example: files on days A, A, B
        // become header A, file, file, header B, file. Files must arrive grouped by day, or a day
        // gets more than one header, and each getTime must be at least ten characters long or
        // substring throws.
        for(int i=0;i<fileList.size();i++){
            if(!lastDateLabel.contains(fileList.get(i).getTime().substring(0, 10))){
                lastDateLabel = fileList.get(i).getTime().substring(0, 10);
                // The header label is the day prefix with every slash replaced by a dash.
                CalveRelFile file = new CalveRelFile(lastDateLabel.replaceAll("/","-"),true);
                fileList.add(i, file);
            }
        }

        // Three columns: header rows take span 3 and fill a whole line, files take one cell each.
        // The lookup reads fileList, so its positions must match the adapter's.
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
        return R.layout.fragment_ijk_camera;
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
        // Returns a new CalveRelFileListPresenter on each call.
        return CalveRelFileListPresenter.newInstance();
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
        if (AppConfig.wifiConnected) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).o(android.R.color.white).m(android.R.color.black));
        // A pull gesture calls onRefresh on this fragment.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.h(false);
        mRefreshLayout.i(false);
    }

    @Override
    public void onItemClick(int pos, List<?> datas, ImageView iv_select, ImageView iv_lock) {
        if (selectMode) {
            try {
                CalveRelFile file = (CalveRelFile)datas.get(pos);
                // Selecting raises the count and passes the new value to setSelection, and
                // allSelected turns true once the count equals datas.size(); deselecting lowers it
                // and always clears allSelected. Example: with five rows, the fifth selection sets
                // allSelected.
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
                // Listeners on code 10004 get the new count, then the adapter redraws every row.
                RxBus.getInstance().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch(ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch(IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            CalveRelFile file = (CalveRelFile)datas.get(pos);
            // Only rows with a remote URL open the viewer; it is started for a result with
            // REQ_CODE_FILE_BROWSE so onActivityResult can remove the row at the returned index.
            if (file.getRemoteUrl() != null) {
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_file_pos", pos);
                intent.putExtra("arg_key_file_browse_file_url", file.getRemoteUrl());
                intent.putExtra("arg_key_file_browse_file_name", file.getName());
                intent.putExtra("arg_key_file_browse_file_name_path", file.getRemoteDir());
                startActivityForResult(intent, REQ_CODE_FILE_BROWSE);
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void showFiles(List<CalveRelFile> files) {
        // Seed for setupGridLayout: the first file gets a header unless its day prefix is
        // contained in this label.
        lastDateLabel = "1980/09/21";

        // Adds to any files already held rather than replacing them; appendFiles is the path that
        // clears first.
        fileList.addAll(files);
        mRefreshLayout.b();
        if(fileList.size() != 0) {
            setupGridLayout();
            // A fresh adapter over fileList replaces the previous one on every non-empty list;
            // selectedCount and allSelected are not reset here.
            adapter = new CameraFileAdapter(getActivity(), fileList);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setItemClickListener(this);

            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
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
            adapter = new CameraFileAdapter(getActivity(), fileList);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setItemClickListener(this);

            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        }

    }

    private void requestFileList() {
        mPresenter.detachContext(mContext);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Waits 500 ms on the refresh layout's view before passing the context to the presenter
        // again.
        mRefreshLayout.getLayout().postDelayed(() -> requestFileList(), 500);
    }

    /**
     * Request code that ties the viewer launched in onItemClick to onActivityResult.
     */
    private static final int REQ_CODE_FILE_BROWSE = 0x17;

    @Override
    public void onLazyInitView(@Nullable Bundle bundle) {
        super.onLazyInitView(bundle);
        // Hands the activity to the presenter once the lazily created view is ready.
        mPresenter.attachContext(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Acts only on the viewer's request with result code -8; the "index" extra defaults to -1,
        // which removeFileAt ignores.
        if ((requestCode == REQ_CODE_FILE_BROWSE) && (resultCode == -8)) {
            removeFileAt(data.getIntExtra("index", -1));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void removeFileAt(int index) {
        if (index != -1) {
            Logger.d(String.valueOf(fileList.size()));
            // Removes the row, then the range-changed call rebinds the rows that moved up so their
            // positions are current. Example: removing index 2 from six rows leaves five and
            // rebinds from index 2.
            fileList.remove(index);
            rv_ijk_camera.getAdapter().notifyItemRemoved(index);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, fileList.size());
        }
    }

    @Override
    public void showError() {
        // Defers the call to the handler's looper instead of running it inside the presenter's
        // callback.
        handler.post(this::requestFileListOnReady);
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
            // The count becomes the number of files; header rows are not marked.
            selectedCount = files;
            allSelected = true;
            RxBus.getInstance().post(10004, selectedCount);
        } else {
            // Clearing resets every row, header rows included.
            for (int index = 0; index < adapter.getFiles().size(); index++) {
                ((CalveRelFile) adapter.getFiles().get(index)).setSelected(false);
            }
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
     * Download goes straight to the presenter; delete first asks for confirmation.
     */
    @OnClick({R.id.lien_down,R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downloadSelectedVideos();
                break;
            case R.id.lien_del:
                // Only the OK button of this confirmation leads to deleteSelectedVideos.
                MessageDialog.show((AppCompatActivity)mActivity,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((unused, v) -> onDeleteDialogConfirmed(unused, v));
                break;
            default:
        }
    }
}
