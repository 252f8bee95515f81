package app.nova.file.mvp;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;

import io.reactivex.Observable;

/**
 * @Description: NOVA-视频播放列表Service
 */
public interface FileListService {

    /**
     * 请求文件数据
     * @param starIndex 请求的开始位置
     * @param endIndex  请求的结束位置
     * @return
     */
    Observable<CamFileBean> requestFiles(final int starIndex, final int endIndex);


}
