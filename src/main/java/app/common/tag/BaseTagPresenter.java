package app.common.tag;

import cn.com.privemex.mvp.BasePresenter;

/**
 * @Description: 文件模块-Presenter
 */
public abstract class BaseTagPresenter extends BasePresenter<ViewTag, Object> {

}
