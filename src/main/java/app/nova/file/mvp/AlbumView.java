package app.nova.file.mvp;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * @Description: NOVA-记录仪文件管理View
 */
public interface AlbumView extends FileView<CalveRelFile> {


}
