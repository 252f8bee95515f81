package app.nova.file.mvp;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter.nova.GalleryFileAdapter;
import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * @Description: NOVA-视频播放列表Presenter
 */
public abstract class FileListPresenter extends FilePresenter<FileListService, FileListView, CalveRelFile> {

    /**
     * 显示菜单
     */
    public abstract void showMenu(FragmentManager fragmentManager, GalleryFileAdapter playbackFileAdapter);

    /**
     * 绑定上下文
     */
    public abstract void bindContext(Context context);


}
