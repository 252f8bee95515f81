package app.nova.file.mvp;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

/**
 * @Description: NOVA-记录仪文件管理Service
 */
public interface AlbumService {

    /**
     * 请求文件数据
     * @param starIndex 请求的开始位置
     * @param endIndex  请求的结束位置
     * @return
     */
    Observable<CamFileBean> requestFiles(final int starIndex, final int endIndex);

    /**
     * 请求NOVA命令
     * @param q  查询类型
     * @param i  文件索引
     * @param op 操作类型
     * @return
     */
    Observable<CamListCmdBean> requestCommand(final int q, final int i, final String op);


}
