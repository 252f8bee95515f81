/*
 * Declares the Retrofit endpoints the app calls over HTTP, each returning an RxJava Observable
 * that sends its request only when subscribed. Three device request styles sit side by side:
 * Config.cgi calls driven by action and property queries, calls on the root path selected by
 * numeric custom and cmd queries, and named .cgi calls whose query keys start with a dash. A few
 * account calls for phone login, SMS captcha, registration and password reset share the same
 * interface, so the base URL of the Retrofit instance that builds it decides which host they
 * reach. String results hold the raw body, and bean results depend on the converters that instance
 * registers.
 */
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

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 描述: 摄像机接口
 */
public interface CamApi {
    /**
     * Sends one property and value pair with the given action and returns the reply body as text,
     * leaving parsing to the caller.
     */
    @GET("Config.cgi")
    Observable<String> setConfigValue(@Query("action") String ac, @Query("property") String property,
                                @Query("value") String value);

    /**
     * 获取MStar的配置
     */
    @GET("Config.cgi")
    Observable<MStarCamBean> getMStarSettings(@Query("action") String get, @Query("property") String key
            , @Query("format") String format, @Query("count") int paramInt1, @Query("from") int paramInt2);


    /**
     * Both property parameters and both value parameters are appended in order, so the URL carries
     * property, value, property, value and two settings change in one request.
     */
    @GET("Config.cgi")
    Observable<String> updateConfig(@Query("action") String set, @Query("property") String property, @Query("value") String value,
                              @Query("property") String property2, @Query("value") String value2);


    /**
     * Root-path commands pick the operation by cmd, while custom is passed as given; str adds a
     * text argument for commands that need one.
     */
    @GET("/")
    Observable<NovaCamBean> getNovaCam(@Query("custom") int total, @Query("cmd") int cmd, @Query("str") String str);


    /**
     * Same root-path request with no extra argument; only the bean type Retrofit converts the
     * reply into differs from its neighbours.
     */
    @GET("/")
    Observable<NovaCamGetBean> getNovaCamGet(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    Observable<NovaCamSDBean> getNovaCamSd(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamFileBean> getCamFile(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    Observable<NovaCamPhotoBean> getNovaPhotoInfo(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamCmdBean> getNovaCmd(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamVersionBean> getCamVersion(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamVersion58Bean> getCamVersion58(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamRtspBean> getRtspInfo(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamResolutionBean> getCamResolution(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamListCmdBean> getListCmd(@Query("custom") int total, @Query("cmd") int cmd);
    /**
     * Adds a text argument named str to a list-style command.
     */
    @GET("/")
    Observable<CamListCmdBean> getListCmdWithStr(@Query("custom") int total, @Query("cmd") int cmd, @Query("str") String str);
    /**
     * Adds an integer argument named par instead of str, with the same reply type as getListCmd.
     */
    @GET("/")
    Observable<CamListCmdBean> getListCmdWithPar(@Query("custom") int total, @Query("cmd") int cmd, @Query("par") int par);

    @GET("/")
    Observable<CamWiFiCmdBean> getWifiCmd(@Query("custom") int total, @Query("cmd") int cmd);

    @GET("/")
    Observable<NovaResetBean> sendNovaReset(@Query("custom") int total, @Query("cmd") int cmd);

    // tf 存储容量获取
    @GET("getsdstatus.cgi")
    Observable<String> getSdStatus();

    // 格式化SD卡
    @GET("sdcommand.cgi?&-format")
    Observable<String> formatSd();

    //获取设备能力级
    @GET("getcameracapability.cgi")
    Observable<HiSettingListBean> getCameraCapability();

    //获取相机配置值
    @GET("getcameravalues.cgi")
    Observable<HiGetSettingBean> getCameraSettings();

    //获取工作模式的参数能力级
    @GET("getcamparamcapability.cgi?")
    Observable<String> getCamParamCapability(@Query("-workmode") String camCapCmd, @Query("-type") String param);

    //设置工作模式的参数
    @GET("setcamparam.cgi")
    Observable<String> setCamParam(@Query("-workmode") String camCapCmd, @Query("-type") String param, @Query("-value") String value);

    //设置摄像机工作模式
    @GET("setworkmode.cgi?")
    Observable<String> setWorkmode(@Query("-workmode") String workmode);

    //发送工作模式命令
    @GET("workmodecmd.cgi")
    Observable<String> sendWorkModeCmd(@Query("-cmd") String cmd);

    //获取设备属性
    @GET("getdeviceattr.cgi?")
    Observable<String> getDeviceAttr();

    //录像时间
    @GET("getrecordtimecounter.cgi")
    Observable<String> getRecordTimeCounter();

    //摄像机工作状态
    @GET("getworkstate.cgi")
    Observable<String> getWorkState();

    //设置通用参数
    @GET("setcommparam.cgi")
    Observable<String> setCommParam(@Query("-type") String type, @Query("-value") String value);

    //获取通用参数
    @GET("getcommparam.cgi?")
    Observable<String> getCommParam(@Query("-type") String param);

    //摄像机预览 ID
    @GET("getpreviewcamid.cgi?")
    Observable<String> getPreviewCamId();

    //按 ID 获取摄像机通道
    @GET("getcamchnl.cgi?")
    Observable<String> getCamChannelById(@Query("-camid") int camId);

    //摄像机通道
    @GET("getcamchnl.cgi?get")
    Observable<String> camChannel();

    /**
     * Sends an operation together with an IP address to client.cgi, with the reply returned as
     * text.
     */
    @GET("client.cgi")
    Observable<String> clientOperation(@Query("-operation") String operation, @Query("-ip") String ip);

    @GET("voswitch.cgi")
    Observable<String> getVoiceSwitch();

    //获取文件夹文件列表
    @GET("getdirfilelist.cgi")
    Observable<String> getDirFileList(@Query("-dir") String dir, @Query("-start") int s, @Query("-end") int e);

    //获取文件个数
    @GET("getdirfilecount.cgi")
    Observable<String> getDirFileCount(@Query("-dir") String dir);

    /**
     * The trailing question mark in the path adds no parameters, so the request goes out with an
     * empty query.
     */
    @GET("getdircapability.cgi?")
    Observable<String> getDirCapability();

    /**
     * The file is chosen by the -name query value exactly as passed, with no encoding or checks
     * beyond what Retrofit applies to query values.
     */
    @GET("deletefile.cgi")
    Observable<String> deleteCamFile(@Query("-name") String name);


    @GET("getcamparam.cgi?")
    Observable<String> getCamParam(@Query("-workmode") String camCapCmd, @Query("-type") String param);

    /**
     * Reads the current Wi-Fi settings as raw text, which the caller must parse.
     */
    @GET("getwifi.cgi?")
    Observable<String> getWifi();

    /**
     * SSID and key travel as query values of a GET request, so both appear in the request URL.
     */
    @GET("setwifi.cgi?")
    Observable<String> setWifi(@Query("-wifissid") String ssid, @Query("-wifikey") String key);

    /**
     * Read counterpart of setConfigValue: same path and keys, but without a value, so the caller
     * passes the read action.
     */
    @GET("Config.cgi")
    Observable<String> getConfigValue(@Query("action") String get, @Query("property") String property);

    /**
     * 修改时间
     */
    @GET("setsystime.cgi?")
    Observable<String> setSysTime(@Query("-time") String time, @Query("-timezone") String timezone);

    /**
     * Account call on a relative path, resolved against the same base URL as the device calls; the
     * phone number and password travel as query values of a GET.
     */
    @GET("security/login-by-phone?")
    Observable<ApiModel> loginByPhone(@Query("phoneNumber") String phoneNumber,
                             @Query("password") String password);

    /**
     * Asks for an SMS code for the number; registerByPhone then sends that code back as
     * smsCaptcha.
     */
    @GET("captcha/sms-captcha?")
    Observable<ApiModel> requestSmsCaptcha(@Query("phoneNumber") String phoneNumber);

    /**
     * POST with every field in the query string and no request body.
     */
    @POST("user/register-by-phone?")
    Observable<ApiPhoneModel> registerByPhone(@Query("phoneNumber") String phoneNumber,
                                     @Query("password") String password,
                                     @Query("smsCaptcha") String captcha);

    /**
     * PUT with all fields in the query; password and surePassword are sent separately, so any
     * check that they match happens elsewhere.
     */
    @PUT("user/forget-password?")
    Observable<ApiPhoneModel> resetPassword(@Query("source") String source,
                                   @Query("captcha") String captcha,
                                   @Query("password") String password,
                                   @Query("surePassword") String surePassword);

}
