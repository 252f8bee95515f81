package app.nova.file.mvp;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * @Description: NOVA-视频播放列表View
 */
public interface FileListView extends FileView<CalveRelFile> {
}
