/*
 * Holds process-wide app settings as mutable static fields that any code can read or overwrite,
 * with no locking. Nested classes group camera parameters, fixed RTSP stream addresses, local
 * storage folders, names of folders on the memory card, and a key name for the device version.
 * Only AppDirectories holds final values, and those are worked out once, when that class is first
 * used.
 */
package cn.com.jalnenor.azdome.constant;

import cn.com.privemex.util.StorageHelper;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    /**
     * Primitive fields without an initializer start as false or 0, and String fields start as null
     * until some caller assigns them.
     */
    public static boolean debugMode; // 调试模式
    public static String protocolVersion = "1"; // 协议版本
    public static boolean autoConnect = true;  // 默认自动连接
    public static boolean enableLogging = true; // 启用日志记录
    public static boolean forceRefresh = false; // 强制刷新标志
    public static boolean recording;
    public static boolean settingsChanged;
    public static boolean loggedIn; // TF卡可用
    public static boolean recordingEnabled; // WiFi设置已修改, 需重连
    public static int retryCount = 0; // 重试计数器
    public static boolean wifiConnected = false; // WiFi连接状态
    public static String wifiName; // WiFi名称
    public static String wifiPassword; // WiFi密码
    public static boolean networkOnline = false; // 网络在线状态
    public static String gatewayHost;  // 网关主机地址
    public static String serverAddress; // 服务器地址

    public static String deviceName; // 设备名称
    public static String cameraModel; // 相机型号
    public static int cameraMode = 0; // 相机模式

    /**
     * Scheme prefix only, with no host or path.
     */
    public static String rtspScheme = "rtsp:"; // RTSP协议前缀
    public static String[] resolutionList; // 分辨率列表

    /**
     * Both lists are shared mutable ArrayList instances; they are not synchronized, so access from
     * several threads needs outside coordination.
     */
    public static List<String> recentFiles = new ArrayList<>(); // 最近文件列表
    public static List<String> downloadQueue = new ArrayList<>(); // 下载队列

    /**
     * Starts with zeros and false, and the String and array fields stay null until assigned.
     */
    public static class CameraSettings {
        public static String model;   // 相机型号
        public static int width = 0;        // 视频宽度
        public static int height = 0;       // 视频高度
        public static int frameRate = 0;    // 帧率
        public static int bitrate = 0;      // 比特率
        public static int exposure = 0;     // 曝光值
        public static int contrast = 0;     // 对比度
        public static int brightness = 0;   // 亮度
        public static boolean audioEnabled = false;  // 音频启用状态
        public static String[] resolutions; // 支持的分辨率
        public static boolean loopRecording = false; // 循环录制
        public static boolean gSensorEnabled = false; // G传感器启用
        public static boolean parkingMode = false;   // 驻车模式
        public static String firmware;          // 固件版本

    }

    /**
     * Two fixed RTSP addresses on the same host and port; the secondary one adds a path segment
     * after the live stream path.
     */
    public static class StreamUrls {
        public static String liveStreamUrl = "rtsp://192.168.0.1:554/livestream/";
        public static String secondaryStreamUrl = "rtsp://192.168.0.1:554/livestream/5";

        static {
            String synenexUrl = "http://" + AppConfig.serverAddress + "/cgi-bin/synenex/";
        }
    }

    /**
     * These final paths are joined from StorageHelper.externalDir once, when this class is first
     * loaded, so externalDir must hold its value before then; later changes are not picked up.
     */
    public static class AppDirectories {
        public static final String shareDir = StorageHelper.externalDir+"/DASHVIEW30/VideoShare/";
        public static final String recordDir = StorageHelper.externalDir+"/DASHVIEW30/Ro/";
        public static final String parkingDir = StorageHelper.externalDir+"/DASHVIEW30/Parking/";
        public static final String photoDir = StorageHelper.externalDir+"/DASHVIEW30/Photo/";
        public static final String movieDir = StorageHelper.externalDir+"/DASHVIEW30/Movie/";
        public static final String rootDir = StorageHelper.externalDir+"/DASHVIEW30/";
    }

    /**
     * Folder names are not final, so they can be changed at run time.
     */
    public  static class SdCardFolders {
        public static  String frontEmergencyFolder = "front_emr"; // 前摄紧急文件夹
        public static  String frontNormalFolder = "front_norm";   // 前摄普通文件夹
        public static  String backEmergencyFolder = "back_emr";   // 后摄紧急文件夹
        public static  String backNormalFolder = "back_norm";     // 后摄普通文件夹
        public static  String frontParkingFolder = "front_park";  // 前摄驻车文件夹
        public static  String backParkingFolder = "back_park";    // 后摄驻车文件夹

        // 完整文件夹路径
        static {
            String frontEmergencyFolderPath = "sd//" + frontEmergencyFolder + "/";
            String frontNormalFolderPath = "sd//" + frontNormalFolder + "/";
            String backEmergencyFolderPath = "sd//" + backEmergencyFolder + "/";
            String backNormalFolderPath = "sd//" + backNormalFolder + "/";
        }
    }

    public static class VersionKeys {
        /**
         * Key name only; the value it refers to is stored elsewhere.
         */
        public  static String deviceVersionKey = "device_version"; // 设备版本键名
    }


}
