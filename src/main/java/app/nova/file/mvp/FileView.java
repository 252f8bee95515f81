package app.nova.file.mvp;

import java.util.List;

import cn.com.privemex.mvp.PresenterView;

/**
 * @Description: 公共模块-文件模块 基类View
 */
public interface FileView<L> extends PresenterView {

    /**
     * 展示文件
     *
     * @param data 展示文件
     */
    void showFiles(List<L> data);

    /**
     * 追加文件
     *
     * @param data 要追加的文件
     */
    void appendFiles(List<L> data);

    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 展示空数据
     */
    void showEmpty();

    /**
     * 展示错误
     */
    void showError();
}
