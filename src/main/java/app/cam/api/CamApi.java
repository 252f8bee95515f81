package app.cam.api;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaResetBean;
import cn.com.jalnenor.azdome.test.model.ApiModel;
import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;

import io.reactivex.m;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 描述: 摄像机接口
 */
public interface CamApi {
    @GET("Config.cgi")
    m<String> setConfigValue(@Query("action") String ac, @Query("property") String property,
                                @Query("value") String value);

    /**
     * 获取MStar的配置
     */
    @GET("Config.cgi")
    m<MStarCamBean> getMStarSettings(@Query("action") String get, @Query("property") String key
            , @Query("format") String format, @Query("count") int paramInt1, @Query("from") int paramInt2);


    @GET("Config.cgi")
    m<String> updateConfig(@Query("action") String set, @Query("property") String property, @Query("value") String value,
                              @Query("property") String property2, @Query("value") String value2);


    @GET("/")
    m<NovaCamBean> getNovaCam(@Query("custom") int total, @Query("cmd") int cmd, @Query("str") String str);


    @GET("/")
    m<NovaCamGetBean> getNovaCamGet(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    m<NovaCamSDBean> getNovaCamSd(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    m<CamFileBean> getCamFile(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    m<NovaCamPhotoBean> getNovaPhotoInfo(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    m<CamCmdBean> getNovaCmd(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    m<CamVersionBean> getCamVersion(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    m<CamVersion58Bean> getCamVersion58(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    m<CamRtspBean> getRtspInfo(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    m<CamResolutionBean> getCamResolution(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    m<CamListCmdBean> getListCmd(@Query("custom") int total, @Query("cmd") int cmd);
    @GET("/")
    m<CamListCmdBean> getListCmdWithStr(@Query("custom") int total, @Query("cmd") int cmd, @Query("str") String str);
    @GET("/")
    m<CamListCmdBean> getListCmdWithPar(@Query("custom") int total, @Query("cmd") int cmd, @Query("par") int par);

    @GET("/")
    m<CamWiFiCmdBean> getWifiCmd(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    m<NovaResetBean> sendNovaReset(@Query("custom") int total, @Query("cmd") int cmd);

    // tf 存储容量获取
    @GET("getsdstatus.cgi")
    m<String> getSdStatus();

    // 格式化SD卡
    @GET("sdcommand.cgi?&-format")
    m<String> formatSd();

    //获取设备能力级
    @GET("getcameracapability.cgi")
    m<HiSettingListBean> getCameraCapability();

    //获取相机配置值
    @GET("getcameravalues.cgi")
    m<HiGetSettingBean> getCameraSettings();

    //获取工作模式的参数能力级
    @GET("getcamparamcapability.cgi?")
    m<String> getCamParamCapability(@Query("-workmode") String camCapCmd, @Query("-type") String param);

    //设置工作模式的参数
    @GET("setcamparam.cgi")
    m<String> setCamParam(@Query("-workmode") String camCapCmd, @Query("-type") String param, @Query("-value") String value);

    //设置摄像机工作模式
    @GET("setworkmode.cgi?")
    m<String> setWorkmode(@Query("-workmode") String workmode);

    //发送工作模式命令
    @GET("workmodecmd.cgi")
    m<String> sendWorkModeCmd(@Query("-cmd") String cmd);

    //获取设备属性
    @GET("getdeviceattr.cgi?")
    m<String> getDeviceAttr();

    //录像时间
    @GET("getrecordtimecounter.cgi")
    m<String> getRecordTimeCounter();

    //摄像机工作状态
    @GET("getworkstate.cgi")
    m<String> getWorkState();

    //设置通用参数
    @GET("setcommparam.cgi")
    m<String> setCommParam(@Query("-type") String type, @Query("-value") String value);

    //获取通用参数
    @GET("getcommparam.cgi?")
    m<String> getCommParam(@Query("-type") String param);

    //摄像机预览 ID
    @GET("getpreviewcamid.cgi?")
    m<String> getPreviewCamId();

    //按 ID 获取摄像机通道
    @GET("getcamchnl.cgi?")
    m<String> getCamChannelById(@Query("-camid") int camId);

    //摄像机通道
    @GET("getcamchnl.cgi?get")
    m<String> camChannel();

    @GET("client.cgi")
    m<String> clientOperation(@Query("-operation") String operation, @Query("-ip") String ip);

    @GET("voswitch.cgi")
    m<String> getVoiceSwitch();

    //获取文件夹文件列表
    @GET("getdirfilelist.cgi")
    m<String> getDirFileList(@Query("-dir") String dir, @Query("-start") int s, @Query("-end") int e);

    //获取文件个数
    @GET("getdirfilecount.cgi")
    m<String> getDirFileCount(@Query("-dir") String dir);

    @GET("getdircapability.cgi?")
    m<String> getDirCapability();

    @GET("deletefile.cgi")
    m<String> deleteCamFile(@Query("-name") String name);


    @GET("getcamparam.cgi?")
    m<String> getCamParam(@Query("-workmode") String camCapCmd, @Query("-type") String param);

    @GET("getwifi.cgi?")
    m<String> getWifi();

    @GET("setwifi.cgi?")
    m<String> setWifi(@Query("-wifissid") String ssid, @Query("-wifikey") String key);

    @GET("Config.cgi")
    m<String> getConfigValue(@Query("action") String get, @Query("property") String property);

    /**
     * 修改时间
     */
    @GET("setsystime.cgi?")
    m<String> setSysTime(@Query("-time") String time, @Query("-timezone") String timezone);

    @GET("security/login-by-phone?")
    m<ApiModel> loginByPhone(@Query("phoneNumber") String phoneNumber,
                             @Query("password") String password);

    @GET("captcha/sms-captcha?")
    m<ApiModel> requestSmsCaptcha(@Query("phoneNumber") String phoneNumber);

    @POST("user/register-by-phone?")
    m<ApiPhoneModel> registerByPhone(@Query("phoneNumber") String phoneNumber,
                                     @Query("password") String password,
                                     @Query("smsCaptcha") String captcha);

    @PUT("user/forget-password?")
    m<ApiPhoneModel> resetPassword(@Query("source") String source,
                                   @Query("captcha") String captcha,
                                   @Query("password") String password,
                                   @Query("surePassword") String surePassword);

}
