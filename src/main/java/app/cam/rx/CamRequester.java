/*
 * Issues camera requests and subscribes a caller-supplied CamObserver at once, so no method
 * returns an Observable. Each method asks RetrofitHelper for a CamApi service on one of three
 * fixed bases. The synenex cgi-bin base is mostly read as raw Strings through the scalars service,
 * and two of its calls use the Gson client service. The Nova base is parsed through the XML
 * service into typed beans. A plain cgi-bin base handles config reads and writes. All methods
 * except setCountry register the upstream Disposable in requestManager as the subscription starts,
 * then apply ioToMain before the observer subscribes.
 */
package app.cam.rx;

import app.cam.api.CamApi;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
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
import cn.com.privemex.SubscriptionManager;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.network.RxSchedulers;

import io.reactivex.disposables.Disposable;

public class CamRequester {
    /**
     * Collects the Disposables handed to bindDisposable, so it holds only the requests this
     * instance started with a doOnSubscribe step.
     */
    private SubscriptionManager requestManager = new SubscriptionManager();

    /**
     * Runs as the doOnSubscribe callback, so it fires when the observer subscribes and before any
     * reply arrives. The Disposable it receives belongs to the chain ahead of the ioToMain
     * transformer.
     */
    private void bindDisposable(Disposable disposable) {
        requestManager.add(disposable);
    }

    /**
     * Sends the credentials with getCamParam to the synenex base, and the raw String body goes to
     * the observer unparsed.
     */
    public void loginWithCredentials(String username, String password, CamObserver<String> observer) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).getCamParam(username, password).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    /**
     * fileId is the only argument of getCamChannelById. The observer receives whatever text the
     * device returns, and no success check is made here.
     */
    public void deleteFile(int fileId, CamObserver<String> observer) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).getCamChannelById(fileId).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    /**
     * Calls getVoiceSwitch with no arguments, and onSuccess receives the body unparsed.
     */
    public void getWifiStatus(CamObserver<String> observer) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).getVoiceSwitch().doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getDeviceAttr(CamObserver<String> observer) {
        // getDeviceAttr takes no parameters, and any interpretation of the returned text is left
        // to the observer.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).getDeviceAttr().doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getFirmwareInfo(CamObserver<String> observer) {
        // Sends getPreviewCamId on the synenex base and passes the raw reply on to the observer.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).getPreviewCamId().doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getRecordList(int channel, int startIndex, int pageSize, CamObserver<CamListCmdBean> observer) {
        // Sends channel, startIndex and pageSize to getListCmdWithPar in that order, and the XML
        // reply is parsed into CamListCmdBean.
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getListCmdWithPar(channel, startIndex, pageSize).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getPhotoList(int channel, int startIndex, int pageSize, CamObserver<CamListCmdBean> observer) {
        // Builds the same getListCmdWithPar request as getRecordList, so the two results differ
        // only through the arguments the caller passes.
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getListCmdWithPar(channel, startIndex, pageSize).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getWifiConfig(int type, int index, CamObserver<CamWiFiCmdBean> observer) {
        // type and index go to getWifiCmd on the Nova base, and the XML reply becomes
        // CamWiFiCmdBean.
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getWifiCmd(type, index).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getSystemInfo(CamObserver<String> observer) {
        // getWorkState takes no parameters, and its body reaches the observer as a plain String.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).getWorkState().doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getResetInfo(int cmd, int differenceId, CamObserver<NovaResetBean> observer) {
        // cmd and differenceId go to sendNovaReset, and the XML reply is parsed into
        // NovaResetBean.
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).sendNovaReset(cmd, differenceId).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);

    }

    public void setNetworkName(String device, String value, CamObserver<String> observer) {
        // device and value go to setCommParam unchanged, and the device's text reply goes to
        // onSuccess.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).setCommParam(device, value).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void setNetworkPassword(String device, String text, String btn, CamObserver<String> observer) {
        // device, text and btn are passed in that order to setCamParam on the synenex base.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).setCamParam(device, text, btn).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void setCountry(String zone, String millisecond, CamObserver<String> observer) {
        // This chain has no doOnSubscribe step, so requestManager never receives its Disposable.
        // zone and millisecond go to setSysTime as given.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).setSysTime(zone, millisecond).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void setLanguage(String millisecond, String id, CamObserver<String> observer) {
        // millisecond and id go to setWifi in that order, and the reply is passed on as a raw
        // String.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).setWifi(millisecond, id).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void setTimeZone(String time, CamObserver<String> observer) {
        // time is the only argument of sendWorkModeCmd, and the reply is not parsed.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).sendWorkModeCmd(time).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void setSsid(String channel, CamObserver<String> observer) {
        // channel is passed to setWorkmode as the single argument.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).setWorkmode(channel).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getModelName(CamObserver<String> observer) {
        // Calls getWifi with no arguments, and the raw body goes to the observer.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).getWifi().doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getVersion(int type, int index, CamObserver<CamVersionBean> observer) {
        // type and index go to getCamVersion, and the XML reply is parsed into CamVersionBean.
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getCamVersion(type, index).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getVersion58(int type, int index, CamObserver<CamVersion58Bean> observer) {
        // Takes the same arguments as getVersion but calls getCamVersion58, so the reply is parsed
        // into the separate CamVersion58Bean type.
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getCamVersion58(type, index).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    /**
     * These two synenex calls use the Gson client service, so the observer gets parsed beans rather
     * than a String.
     */
    public void getHiSettingList(CamObserver<HiSettingListBean> observer) {
        RetrofitHelper.createGsonClientService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).getCameraCapability().doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getHiSetting(CamObserver<HiGetSettingBean> observer) {
        // getCameraSettings is parsed by Gson into HiGetSettingBean, so a body that does not match
        // reaches onFailure instead of onSuccess.
        RetrofitHelper.createGsonClientService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).getCameraSettings().doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void setDateTime(String mSetTime, String time, CamObserver<String> observer) {
        // mSetTime and time go to getCamParamCapability in that order, and the reply stays a
        // String.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).getCamParamCapability(mSetTime, time).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getPhotoInfo(int cmd, int differenceId, CamObserver<NovaCamPhotoBean> observer) {
        // cmd and differenceId go to getNovaPhotoInfo, and the XML reply is parsed into
        // NovaCamPhotoBean.
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getNovaPhotoInfo(cmd, differenceId).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getStatus(CamObserver<String> observer) {
        // camChannel takes no parameters, and its reply reaches the observer as raw text.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).camChannel().doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void setRecordMode(String mSetTime, String time, CamObserver<String> observer) {
        // mSetTime and time are passed in that order to clientOperation on the synenex base.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).clientOperation(mSetTime, time).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getCamCommandList(int cmd, int differenceId, String string, CamObserver<CamListCmdBean> observer) {
        // Uses the same getListCmdWithStr request that NovaCamApi.requestCommand returns, but
        // subscribes the observer immediately instead of returning the Observable.
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getListCmdWithStr(cmd, differenceId, string).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getNetworkInfo(CamObserver<String> observer) {
        // getDirCapability takes no parameters, and the observer receives its body as a String.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).getDirCapability().doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getCamListInfo(int cmd, int type, CamObserver<CamListCmdBean> observer) {
        // cmd and type go to getListCmd, and the XML reply is parsed into CamListCmdBean.
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getListCmd(cmd, type).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void sendCommand(String string, String command, CamObserver<String> observer) {
        // Goes to the plain cgi-bin base rather than synenex. getConfigValue is the same call
        // MStarCamApi.queryFileUrl makes, with string and command in its folder and filename
        // positions.
        RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/", CamApi.class).getConfigValue(string, command).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void setConfig(String directory, String mSetting, String correct, CamObserver<String> observer) {
        // directory, mSetting and correct are forwarded in that order to setConfigValue on the
        // plain cgi-bin base.
        RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/", CamApi.class).setConfigValue(directory, mSetting, correct).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void setWifiCredentials(String directory, String command, String args, String username, String password, CamObserver<String> observer) {
        // Passes five strings to updateConfig in order: directory, command, args, username and
        // password. The reply comes back unparsed.
        RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/", CamApi.class).updateConfig(directory, command, args, username, password).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getCamStatus(CamObserver<String> observer) {
        // getRecordTimeCounter takes no parameters, and its raw text goes to the observer.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).getRecordTimeCounter().doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getResolution(int cmd, int type, CamObserver<CamResolutionBean> observer) {
        // cmd and type go to getCamResolution, and the XML reply is parsed into CamResolutionBean.
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getCamResolution(cmd, type).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getRtspUrl(int cmd, int type, CamObserver<CamRtspBean> observer) {
        // cmd and type go to getRtspInfo, and the observer receives a CamRtspBean.
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getRtspInfo(cmd, type).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getSdCardInfo(int cmd, int differenceId, CamObserver<NovaCamSDBean> observer) {
        // cmd and differenceId go to getNovaCamSd, and the XML reply is parsed into NovaCamSDBean.
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getNovaCamSd(cmd, differenceId).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getCamConfig(CamObserver<String> observer) {
        // Calls formatSd on the synenex base with no parameters, and the reply text goes to the
        // observer.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).formatSd().doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getCmdInfo(int cmd, int differenceId, CamObserver<CamCmdBean> observer) {
        // cmd and differenceId go to getNovaCmd, and the observer receives a CamCmdBean.
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getNovaCmd(cmd, differenceId).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getMediaInfo(CamObserver<String> observer) {
        // getSdStatus takes no parameters, and the body is passed on as a raw String.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).getSdStatus().doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getCamGetInfo(int cmd, int differenceId, CamObserver<NovaCamGetBean> observer) {
        // cmd and differenceId go to getNovaCamGet, and the XML reply is parsed into
        // NovaCamGetBean.
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getNovaCamGet(cmd, differenceId).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void getCamInfo(int cmd, int differenceId, String string, CamObserver<NovaCamBean> observer) {
        // cmd, differenceId and string are passed in that order to getNovaCam, and the reply is
        // parsed into NovaCamBean.
        RetrofitHelper.createXmlService("http://192.168.1.254", CamApi.class).getNovaCam(cmd, differenceId, string).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    /**
     * Sends command through getCommParam on the synenex base, and the reply comes back as a raw
     * String.
     */
    public void setSettingValue(String command, CamObserver<String> observer) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/synenex/", CamApi.class).getCommParam(command).doOnSubscribe(this::bindDisposable).compose(RxSchedulers.ioToMain()).subscribe(observer);
    }
}
