package app.nova.file.mvp;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * @Description: NOVA-文件模块View
 */
public interface NovaFileView extends FileView<CalveRelFile> {


}
