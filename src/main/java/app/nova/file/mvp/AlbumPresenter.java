package app.nova.file.mvp;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter.nova.PlaybackFileAdapter;
import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * @Description: NOVA-记录仪文件管理Presenter
 */
public abstract class AlbumPresenter extends FilePresenter<AlbumService, AlbumView, CalveRelFile> {

    /**
     * 初始化适配器
     * @param playbackFileAdapter 适配器
     * @param activity  Activity
     */
    public abstract void initAdapter(PlaybackFileAdapter playbackFileAdapter, Activity activity);

    /**
     * 绑定上下文
     */
    public abstract void bindContext(Context context);

    /**
     * 显示菜单
     */
    public abstract void showMenu(FragmentManager fragmentManager, PlaybackFileAdapter cameraAdapter);

}
