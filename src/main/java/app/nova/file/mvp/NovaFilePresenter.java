package app.nova.file.mvp;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter.nova.CameraFileAdapter;
import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * @Description: NOVA-文件模块Presenter
 */
public abstract class NovaFilePresenter extends FilePresenter<NovaFileService, NovaFileView, CalveRelFile> {

    /**
     * 初始化适配器
     * @param adapter 适配器
     * @param activity  Activity
     */
    public abstract void initAdapter(CameraFileAdapter adapter, Activity activity);

    /**
     * 绑定Context
     * @param context
     */
    public abstract void attachContext(Context context);

    /**
     * 解绑定Context
     * @param context
     */
    public abstract void detachContext(Context context);

    /**
     * 展示对话框
     * @param fragmentManager
     * @param cameraAdapter
     */
    public abstract void showDialog(FragmentManager fragmentManager, final CameraFileAdapter cameraAdapter);

}
