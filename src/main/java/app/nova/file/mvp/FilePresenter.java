package app.nova.file.mvp;

import cn.com.privemex.mvp.BasePresenter;

/**
 * @Description: 公共模块-文件模块 基类Presenter
 */
public abstract class FilePresenter<M, V extends FileView, T> extends BasePresenter<M, V> {

    /**
     * 刷新
     */
    public abstract void refresh();

    /**
     * 加载文件数据
     */
    public void loadFile(final String date) {
    }

}
