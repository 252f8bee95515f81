/*
 * Stand-in for a Wi-Fi dash camera (a device), so the app can run and be tested on this machine. It plays
 * one family: nova (http://192.168.1.254/?custom=1&cmd=N, XML), hi (http://192.168.0.1/cgi-bin/synenex/*.cgi,
 * var lines and JSON) or mstar (http://203.0.113.1/cgi-bin/Config.cgi and files at 192.72.1.1), and answers
 * only that family's requests, from its own state: settings, recording, an SD card with files generated at
 * start, free space, Wi-Fi name and password. The app reaches it through the proxy settings that
 * StandInServer.useProxy sets. It pushes events the way a camera does, to the phone's port 9002.
 *   java -cp target/classes camera.StandInCamera nova 8080      (then each input line "EVENT [ARG [HOST]]" is pushed)
 */
package camera;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import standin.StandInServer;

public class StandInCamera extends StandInServer {
    private static final long CARD_BYTES = 8L << 30;
    /**
     * Every photo, thumbnail and clip on the card is served with these same bytes: one 64x36
     * two-band JPEG, or one MP4 with no tracks and zero duration, whatever its name or how long it
     * recorded. A real camera serves each file's own recording.
     */
    private static final byte[] JPEG = jpeg();
    private static final byte[] MP4 = mp4();
    private static final String OK = "0\nOK\n", MSTAR_FAIL = "709\n?\n", SD_ERROR = "723\nSD card error\n";
    /** Nova settings: cmd|name|options|default index (3031 lists them, 3014 reports the indexes; no index: not a value). */
    private static final String[] NOVA_MENU = {"2002|MOVIE_SIZE|2560x1440P30,1920x1080P30,1280x720P30|1",
            "2003|CYCLIC_REC|OFF,1MIN,3MIN,5MIN|2", "2004|MOVIE_WDR|OFF,ON|1", "2005|EV|-1.0,-0.5,0.0,+0.5,+1.0|2",
            "2006|MOTION_DET|OFF,ON|0", "2007|MOVIE_AUDIO|OFF,ON|1", "2008|DATE_STAMP|OFF,ON|1",
            "2011|GSENSOR|OFF,LOW,MED,HIGH|2", "3028|PIP_STYLE|1T1F,2T2F,1T1B2S,1T1S2B|0", "3101|PARKING_MONITOR|OFF,ON|0",
            "6809|LUMINAIRE_FREQ|50HZ,60HZ|0", "3007|AUTO_POWER_OFF|OFF,1MIN,3MIN|0", "6807|VOLUME|LOW,MED,HIGH|1",
            "6806|GPS_INFO|GPS|", "6810|PLATE_NUMBER||", "6814|VOICE_CONTROL|Take photo,Start recording,Stop recording|"};
    /** Hi settings: cmd|topic|name|parameter|switch|options|default (getcameracapability lists them). */
    private static final String[] HI_MENU = {"1001|Video|WorkMode|WORKMODE|0|NORM_REC,PHOTO|NORM_REC",
            "1002|Video|Resolution|MEDIAMODE|0|1440P30,1080P60,1080P30|1080P30", "1003|Video|VideoEncode|ENC_PAYLOAD_TYPE|0|H264,H265|H264",
            "1018|Video|LoopRecord|REC_SPLIT_TIME|0|1MIN,3MIN,5MIN|3MIN", "1004|Video|DistortionCorrection|LDC|1||OFF",
            "1005|Video|WDR|WDR|1||ON", "1006|Video|WaterMark|OSD|1||1", "1037|Video|BackRec|BACK_REC|1||1",
            "1009|Voice|Audio|AUDIO|1||1", "1012|Voice|BootSound|BOOTSOUND|1||1", "1010|Voice|Volume|VOLUME|0|LOW,MIDDLE,HIGH|MIDDLE",
            "1013|Parking monitoring|G-Sensor|GSR_SENSITIVITY|0|OFF,LOW,MIDDLE,HIGH|MIDDLE",
            "1014|Parking monitoring|ParkingMonitor|GSR_PARKING|1||0", "1017|Parking monitoring|LapseInterval|LAPSE_INTERVAL|0|OFF,1S,2S,5S|OFF",
            "1021|Administration|ScreenDormant|SCREEN_DORMANT|0|OFF,1MIN,3MIN|1MIN", "1027|Administration|PlateNumber|CAR_NUM|0||",
            "1023|Administration|DateTimeSetting||0||", "1026|Administration|GpsInfo||0||", "1028|Administration|StorageSpace||0||",
            "1029|Administration|Format SD||0||", "1031|Administration|Wifi||0||", "1030|Administration|ResetSystem||0||",
            "1032|Administration|About||0||"};
    private static final String[] HI_FOLDERS = {"front_norm", "back_norm", "front_emr", "back_emr", "front_park", "back_park", "front_photo", "back_photo"};

    private final String family;
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final TreeMap<String, Long> card = new TreeMap<>();
    private boolean sdCard = true, recording, photoMode;
    private String client, ssid, password;
    private long recordStart;
    private int previewCam, seq;

    private StandInCamera(String family, int port) throws IOException {
        super(port);
        this.family = family;
        reset();
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 2; i++) {
            long t = now - i * 3600_000L;
            if (family.equals("nova")) {
                addFile("/CARDV/MOVIE/", ".MP4", t);
                addFile("/CARDV/MOVIE/RO/", ".MP4", t + 60_000);
                addFile("/CARDV/PHOTO/", ".JPG", t + 120_000);
            } else if (family.equals("hi")) {
                for (String folder : HI_FOLDERS) addFile("/sd/" + folder + "/", folder.endsWith("photo") ? ".JPG" : ".MP4", t);
            } else {
                for (String side : new String[]{"F/", "R/"}) {
                    addFile("/SD/Normal/" + side, ".MP4", t);
                    addFile("/SD/Event/" + side, ".MP4", t + 60_000);
                    addFile("/SD/Photo/" + side, ".JPG", t + 120_000);
                }
            }
        }
        if (family.equals("nova")) addFile("/CARDV/MOVIE/", ".MP4", now - 7200_000L - 600_000);
    }

    /** Starts a camera of the family ("nova", "hi" or "mstar") on 127.0.0.1 (port 0 = any free port). */
    public static StandInCamera start(String family, int port) throws IOException {
        if (!family.matches("nova|hi|mstar")) throw new IllegalArgumentException(family);
        return new StandInCamera(family, port);
    }

    public static void main(String[] args) throws IOException {
        StandInCamera camera = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Stand-in " + args[0] + " camera on 127.0.0.1:" + camera.port() + "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
                + camera.port() + " -DsocksProxyHost=127.0.0.1 -DsocksProxyPort=" + camera.port());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] w = line.trim().split("\\s+");
            try {
                if (!w[0].isEmpty()) camera.push(w.length > 2 ? w[2] : null, w[0], w.length > 1 ? w[1] : "");
            } catch (IOException | RuntimeException e) {
                System.out.println("push failed: " + e);
            }
        }
    }

    public synchronized void setSdCard(boolean present) {
        sdCard = present;
    }

    /** Hi: another phone is registered, so a register is refused with "7777". Nova: a record change comes too fast, so 2001 is refused with -13. */
    public synchronized void setBusy(boolean busy) {
        client = busy ? "another phone" : null;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    /** Nova: 3001 par=0 chose photo mode, where 1001 takes a photo. */
    public synchronized boolean isPhotoMode() {
        return photoMode;
    }

    /** Hi: the registered phone's IP (null when none). */
    public synchronized String client() {
        return client;
    }

    /** Hi: the camera shown in the preview, 0 front or 1 rear. */
    public synchronized int previewCamera() {
        return previewCam;
    }

    public synchronized List<String> files() {
        return sdCard ? new ArrayList<>(card.keySet()) : new ArrayList<>();
    }

    public synchronized String ssid() {
        return ssid;
    }

    public synchronized String password() {
        return password;
    }

    /** Drops a setting by the family's own key, as a model without it: setting it is then refused. */
    public synchronized void forget(String key) {
        settings.remove(key);
    }

    /** A setting by the family's own key: Nova cmd ("2002" gives the index), Hi parameter type, MStar property. */
    public synchronized String setting(String key) {
        return settings.get(key);
    }

    /** Sets a setting by its key, as another model or firmware of the family has it. */
    public synchronized void setSetting(String key, String value) {
        settings.put(key, value);
    }

    /**
     * Pushes an event to the phone's port 9002 (host null = 127.0.0.1): Nova a 3020 XML with status = event
     * (1 recording started, 2 stopped, 8 rear camera changed), Hi a JSON {eventid, arg1, payload}.
     */
    public void push(String host, String event, String arg) throws IOException {
        String message;
        synchronized (this) {
            if (family.equals("nova")) {
                message = xml("Function", status(3020, Integer.parseInt(event)));
                if (event.matches("[12]")) record(event.equals("1"));
            } else if (family.equals("hi")) {
                message = "{\"eventid\":\"" + json(event) + "\",\"arg1\":\"" + json(arg) + "\",\"payload\":{}}";
                if (event.matches("STATEMNG_START|STATEMNG_STOP")) record(event.equals("STATEMNG_START"));
            } else {
                throw new UnsupportedOperationException("the app reads no MStar push");
            }
        }
        try (Socket socket = new Socket(Proxy.NO_PROXY)) {
            socket.connect(new InetSocketAddress(host == null ? "127.0.0.1" : host, 9002), 5000);
            OutputStream out = socket.getOutputStream();
            out.write(message.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    @Override
    protected boolean serves(String host) {
        return family.equals("nova") ? host.equals("192.168.1.254") : family.equals("hi") ? host.equals("192.168.0.1")
                : host.equals("203.0.113.1") || host.equals("192.72.1.1");
    }

    @Override
    protected synchronized Reply answer(String method, String path, List<String[]> params) {
        path = path.replaceAll("/+", "/");
        if (family.equals("nova") && path.equals("/") && param(params, "cmd") != null) return nova(params);
        if (family.equals("hi") && path.startsWith("/cgi-bin/synenex/")) return hi(path.substring(17), params);
        if (family.equals("mstar") && path.equals("/cgi-bin/Config.cgi")) return new Reply(200, "text/plain", mstar(params));
        boolean thumb = false;
        if (path.startsWith("/thumb/")) {
            path = "/SD" + path.substring(6);
            thumb = true;
        }
        if (path.endsWith(".THM")) {
            String base = path.substring(0, path.length() - 4);
            path = card.containsKey(base + ".MP4") ? base + ".MP4" : base + ".JPG";
            thumb = true;
        }
        if (!sdCard || !card.containsKey(path)) return new Reply(404, "text/plain", "no such file");
        return thumb || path.endsWith(".JPG") ? new Reply(200, "image/jpeg", JPEG) : new Reply(200, "video/mp4", MP4);
    }

    // ---- Nova: XML replies read by the app's Simple XML beans ----

    private Reply nova(List<String[]> params) {
        int cmd = Integer.parseInt(param(params, "cmd"));
        String par = param(params, "par"), str = param(params, "str");
        StringBuilder sb = new StringBuilder();
        switch (cmd) {
            case 2019:
                return xmlReply("LIST", "<MovieLiveViewLink>rtsp://192.168.1.254/xxx.mov</MovieLiveViewLink>\n"
                        + "<PhotoLiveViewLink>http://192.168.1.254:8192</PhotoLiveViewLink>\n");
            case 3012:
                return xmlReply("Function", status(cmd, 0) + "<String>NOVA-STANDIN_V1.0.0</String>\n<Chip>STANDIN</Chip>\n");
            case 3024:
                return xmlReply("Function", status(cmd, 0) + "<Value>" + (sdCard ? 1 : 0) + "</Value>\n");
            case 3017:
                return xmlReply("Function", status(cmd, 0) + "<Value>" + (sdCard ? free() : 0) + "</Value>\n");
            case 2016:
                return xmlReply("Function", status(cmd, 0) + "<Value>" + (recording ? (System.currentTimeMillis() - recordStart) / 1000 : 0) + "</Value>\n");
            case 3029:
                return xmlReply("LIST", "<SSID>" + esc(ssid) + "</SSID>\n<PASSPHRASE>" + esc(password) + "</PASSPHRASE>\n");
            case 3014:
                sb.append("<Cmd>2001</Cmd>\n<Status>").append(recording ? 1 : 0).append("</Status>\n");
                for (Map.Entry<String, String> e : settings.entrySet()) {
                    if (e.getKey().equals("6810")) continue;
                    sb.append("<Cmd>").append(e.getKey()).append("</Cmd>\n<Status>").append(e.getValue()).append("</Status>\n");
                }
                return xmlReply("Function", sb.toString());
            case 3031:
                for (String row : NOVA_MENU) {
                    String[] f = row.split("\\|", -1);
                    String[] options = f[0].equals("6810") ? new String[]{settings.get("6810")} : f[2].split(",");
                    sb.append("<Item>\n<Cmd>").append(f[0]).append("</Cmd>\n<Name>").append(f[1]).append("</Name>\n<MenuList>\n");
                    for (int i = 0; i < options.length; i++) {
                        sb.append("<Option>\n<Index>").append(i).append("</Index>\n<Id>").append(esc(options[i])).append("</Id>\n</Option>\n");
                    }
                    sb.append("</MenuList>\n</Item>\n");
                }
                return xmlReply("LIST", sb.toString());
            case 3030:
                String[][] sizes = {{"2560*1440", "1440P30"}, {"1920*1080", "1080P30"}, {"1280*720", "720P30"}};
                for (int i = 0; i < sizes.length; i++) {
                    sb.append("<Item>\n<Name>").append(sizes[i][1]).append("</Name>\n<Index>").append(i).append("</Index>\n<Size>")
                            .append(sizes[i][0]).append("</Size>\n<FrameRate>30</FrameRate>\n</Item>\n");
                }
                return xmlReply("LIST", sb.toString());
            case 3015:
                for (String path : files()) {
                    Date time = new Date(card.get(path));
                    sb.append("<ALLFile>\n<File>\n<NAME>").append(path.substring(path.lastIndexOf('/') + 1)).append("</NAME>\n<FPATH>A:")
                            .append(path.replace('/', '\\')).append("</FPATH>\n<SIZE>").append(data(path).length).append("</SIZE>\n<TIMECODE>")
                            .append(timecode(time)).append("</TIMECODE>\n<TIME>").append(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(time))
                            .append("</TIME>\n<ATTR>").append(path.contains("/RO/") ? 33 : 32).append("</ATTR>\n</File>\n</ALLFile>\n");
                }
                return xmlReply("LIST", sb.toString());
            case 1001:
                if (!sdCard || !photoMode) return xmlReply("Function", status(cmd, -1));
                String photo = addFile("/CARDV/PHOTO/", ".JPG", System.currentTimeMillis());
                return xmlReply("Function", status(cmd, 0) + "<File>\n<NAME>" + photo.substring(photo.lastIndexOf('/') + 1) + "</NAME>\n<FPATH>A:"
                        + photo.replace('/', '\\') + "</FPATH>\n</File>\n<FREEPICNUM>" + free() / JPEG.length + "</FREEPICNUM>\n");
        }
        int result = 0;
        switch (cmd) {
            case 2001:
                if ("1".equals(par) && !sdCard) result = -1;
                else if (client != null) result = -13;
                else record("1".equals(par));
                break;
            case 2017:
                if (recording && sdCard) addFile("/CARDV/PHOTO/", ".JPG", System.currentTimeMillis());
                else result = -1;
                break;
            case 3001:
                photoMode = "0".equals(par);
                if ("2".equals(par)) record(false);
                break;
            case 3010:
                result = format() ? 0 : -1;
                break;
            case 4003:
                result = sdCard && str != null && card.remove(str.substring(2).replace('\\', '/')) != null ? 0 : -1;
                break;
            case 3003:
                ssid = str;
                break;
            case 3004:
                password = str;
                break;
            case 3011:
                reset();
                break;
            case 6810:
                settings.put("6810", str);
                break;
            case 2015: case 3005: case 3006: case 3018:
                break;
            default:
                if (par != null && settings.containsKey(String.valueOf(cmd))) settings.put(String.valueOf(cmd), par);
                else result = -256;
        }
        return xmlReply("Function", status(cmd, result));
    }

    private static String status(int cmd, int status) {
        return "<Cmd>" + cmd + "</Cmd>\n<Status>" + status + "</Status>\n";
    }

    private static String xml(String root, String inner) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<" + root + ">\n" + inner + "</" + root + ">\n";
    }

    private static Reply xmlReply(String root, String inner) {
        return new Reply(200, "text/xml", xml(root, inner));
    }

    /** FAT-style date and time, as a camera's file system keeps it. */
    private static int timecode(Date d) {
        String[] f = new SimpleDateFormat("yyyy M d H m s").format(d).split(" ");
        return (Integer.parseInt(f[0]) - 1980) << 25 | Integer.parseInt(f[1]) << 21 | Integer.parseInt(f[2]) << 16
                | Integer.parseInt(f[3]) << 11 | Integer.parseInt(f[4]) << 5 | Integer.parseInt(f[5]) / 2;
    }

    // ---- Hi/Synenex: "var name="value";\r\n" lines after "Success" (refusals: "Failure" and a code) ----

    private Reply hi(String cgi, List<String[]> params) {
        String type = param(params, "-type"), value = param(params, "-value");
        switch (cgi) {
            case "getwifi.cgi":
                return hiOk(vars("model", "HI-STANDIN", "softversion", "V1.0.0-standin", "netctrlmodel", "HI-STANDIN",
                        "netctrlwifimodel", ssid.substring(0, Math.max(ssid.lastIndexOf('-'), ssid.lastIndexOf('_')) + 1),
                        "wifissid", ssid, "wifikey", password, "wifichannel", "6"));
            case "getdeviceattr.cgi":
                return hiOk(vars("model", "HI-STANDIN", "softversion", "V1.0.0-standin"));
            case "client.cgi":
                String ip = param(params, "-ip");
                if ("unregister".equals(param(params, "-operation"))) {
                    if (ip != null && ip.equals(client)) client = null;
                    return hiOk("");
                }
                if (client != null && !client.equals(ip)) return hiRefused("7777");
                client = ip;
                return hiOk("");
            case "setworkmode.cgi":
                settings.put("WORKMODE", param(params, "-workmode"));
                return hiOk("");
            case "workmodecmd.cgi":
                String cmd = param(params, "-cmd");
                boolean done = "stop".equals(cmd) || sdCard;
                if (done && "trigger".equals(cmd)) addFile("/sd/front_photo/", ".JPG", System.currentTimeMillis());
                else if (done) record("start".equals(cmd));
                return new Reply(200, "text/plain", (done ? "Success" : "Failure") + "\r\n" + vars("state", recording ? "recording" : "ready"));
            case "getcamchnl.cgi":
                String camId = param(params, "-camid");
                if (camId != null) previewCam = Integer.parseInt(camId);
                return hiOk(vars("camchnl", String.valueOf(previewCam + 1), "recordTimeCouter", recordSeconds()));
            case "getpreviewcamid.cgi":
                return hiOk(vars("previewcamid", String.valueOf(previewCam)));
            case "getrecordtimecounter.cgi":
                return hiOk(vars("recordTimeCouter", recordSeconds(), "camera", String.valueOf(1 - previewCam)));
            case "getworkstate.cgi":
                return hiOk(vars("brecing", String.valueOf(recording), "emrrecord", "false"));
            case "getsdstatus.cgi":
                return hiOk(vars("sdstatus", sdCard ? "1" : "0", "sdtotalspace", String.valueOf(CARD_BYTES >> 20), "sdfreespace", String.valueOf(free() >> 20)));
            case "getdircapability.cgi":
                return hiOk(vars("capability", String.join(",", HI_FOLDERS)));
            case "getcamparam.cgi":
            case "getcommparam.cgi":
                return settings.containsKey(type) ? hiOk(vars("value", settings.get(type))) : hiRefused("2222");
            case "getcamparamcapability.cgi":
                String options = hiOptions(type);
                return options.isEmpty() ? hiRefused("2222") : hiOk(vars("capability", options));
            case "setcamparam.cgi":
            case "setcommparam.cgi":
                String allowed = hiOptions(type);
                if (!settings.containsKey(type) || !allowed.isEmpty() && !("," + allowed + ",").contains("," + value + ",")) return hiRefused("5555");
                settings.put(type, value);
                return hiOk("");
            case "setwifi.cgi":
                // the app's password change sends an empty name, which keeps the name
                if (param(params, "-wifissid") != null && !param(params, "-wifissid").isEmpty()) ssid = param(params, "-wifissid");
                if (param(params, "-wifikey") != null) password = param(params, "-wifikey");
                return hiOk("");
            case "reset.cgi":
                reset();
                return hiOk("");
            case "sdcommand.cgi":
                return format() ? hiOk("") : hiRefused("3333");
            case "setsystime.cgi":
            case "voswitch.cgi":
                return hiOk("");
            case "getdirfilecount.cgi":
                return hiOk(vars("count", String.valueOf(hiFolder(param(params, "-dir")).size())));
            case "getdirfilelist.cgi":
                List<String> list = hiFolder(param(params, "-dir"));
                int from = Integer.parseInt(param(params, "-start")), to = Math.min(Integer.parseInt(param(params, "-end")) + 1, list.size());
                StringBuilder sb = new StringBuilder();
                for (int i = from; i < to; i++) sb.append(list.get(i).substring(1).replaceFirst("/", "//")).append(';');
                return new Reply(200, "text/plain", sb.toString());
            case "deletefile.cgi":
                String name = param(params, "-name");
                return sdCard && name != null && card.remove("/" + name.replaceAll("/+", "/")) != null ? hiOk("") : hiRefused("4444");
            case "getcameracapability.cgi":
                return new Reply(200, "application/json", hiCapability());
            case "getcameravalues.cgi":
                return new Reply(200, "application/json", hiValues());
        }
        return new Reply(404, "text/plain", "no such cgi");
    }

    private static Reply hiOk(String vars) {
        return new Reply(200, "text/plain", "Success\r\n" + vars);
    }

    private static Reply hiRefused(String code) {
        return new Reply(200, "text/plain", "Failure\r\n" + vars("code", code));
    }

    private static String vars(String... pairs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) sb.append("var ").append(pairs[i]).append("=\"").append(pairs[i + 1]).append("\";\r\n");
        return sb.toString();
    }

    private String recordSeconds() {
        return String.valueOf(recording ? (System.currentTimeMillis() - recordStart) / 1000 : 0);
    }

    private static String hiOptions(String type) {
        for (String row : HI_MENU) {
            String[] f = row.split("\\|", -1);
            if (f[3].equals(type)) return f[5];
        }
        return "";
    }

    /** Files of a Hi folder, newest first, as card paths "/sd/folder/NAME". */
    private List<String> hiFolder(String folder) {
        List<String> list = new ArrayList<>();
        for (String path : files()) {
            if (path.startsWith("/sd/" + folder + "/")) list.add(0, path);
        }
        return list;
    }

    private String hiCapability() {
        StringBuilder sb = new StringBuilder("{\"MainTopic\":[");
        String topic = null;
        for (String row : HI_MENU) {
            String[] f = row.split("\\|", -1);
            if (!f[1].equals(topic)) {
                sb.append(topic == null ? "" : "]},").append("{\"SubTopic\":\"").append(f[1]).append("\",\"Item\":[");
                topic = f[1];
            } else {
                sb.append(',');
            }
            sb.append("{\"Cmd\":").append(f[0]).append(",\"Name\":\"").append(f[2]).append("\",\"Switch\":\"").append(f[4])
                    .append("\",\"Valid\":\"ON\",\"Description\":\"").append(f[2]).append('"');
            if (!f[5].isEmpty()) {
                String options = jsonOptions(f[5].split(","), "");
                // the resolution comes per camera and mode; the app reads these lists for it instead of Option
                sb.append(f[0].equals("1002") ? ",\"RecFront\":" + jsonOptions(f[5].split(","), "\"Type\":0,") + ",\"RecBack\":"
                        + jsonOptions(new String[]{"1080P30"}, "\"Type\":0,") + ",\"PhotoFront\":" + jsonOptions(f[5].split(","), "\"Type\":1,")
                        + ",\"PhotoBack\":" + jsonOptions(new String[]{"1080P30"}, "\"Type\":1,") : ",\"Option\":" + options);
            }
            sb.append('}');
        }
        return sb.append("]}]}").toString();
    }

    private static String jsonOptions(String[] ids, String type) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < ids.length; i++) {
            sb.append(i > 0 ? "," : "").append('{').append(type).append("\"Index\":").append(i).append(",\"Id\":\"").append(ids[i]).append("\"}");
        }
        return sb.append(']').toString();
    }

    private String hiValues() {
        StringBuilder sb = new StringBuilder("{\"CurrentValues\":[");
        for (String row : HI_MENU) {
            String[] f = row.split("\\|", -1);
            if (f[3].isEmpty()) continue;
            String v = settings.get(f[3]);
            if (f[4].equals("1")) v = v.equals("ON") ? "1" : v.equals("OFF") ? "0" : v;
            sb.append("{\"Cmd\":").append(f[0]).append(",\"Id\":\"").append(json(v)).append("\"},");
        }
        long used = CARD_BYTES - free();
        return sb.append("{\"Cmd\":1033,\"Id\":\"").append(previewCam).append("\"},{\"Cmd\":1028,\"TotalSpace\":\"").append(CARD_BYTES >> 20)
                .append("\",\"Used\":\"").append(used >> 20).append("\",\"Available\":\"").append(free() >> 20)
                .append("\"},{\"Cmd\":1031,\"WifiSSID\":\"").append(json(ssid)).append("\",\"Password\":\"").append(json(password))
                .append("\"},{\"Cmd\":1032,\"Model\":\"HI-STANDIN\",\"SoftWare\":\"V1.0.0-standin\",\"Kernel\":\"standin\"},")
                .append("{\"Cmd\":1026,\"Number\":\"0\",\"Longitude\":\"0.000000\",\"Latitude\":\"0.000000\",\"Speed\":\"0\"}]}").toString();
    }

    // ---- MStar: "0\nOK\n" and "key=value" lines; dir/reardir listings in XML ----

    private String mstar(List<String[]> params) {
        String action = param(params, "action"), property = param(params, "property");
        if (action == null || property == null) return MSTAR_FAIL;
        switch (action) {
            case "get":
                settings.put("Camera.Preview.MJPEG.status.record", recording ? "Recording" : "Standby");
                StringBuilder sb = new StringBuilder(OK);
                String prefix = property.endsWith("*") ? property.substring(0, property.length() - 1) : null;
                for (Map.Entry<String, String> e : settings.entrySet()) {
                    if (prefix != null ? e.getKey().startsWith(prefix) : e.getKey().equals(property)) sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
                }
                return sb.length() > OK.length() ? sb.toString() : MSTAR_FAIL;
            case "setcamid":
                String cam = param(params, "value");
                if (!"front".equals(cam) && !"rear".equals(cam)) return MSTAR_FAIL;
                settings.put(property, cam);
                return OK;
            case "dir":
            case "reardir":
                return mstarList(action.equals("dir") ? "F/" : "R/", property, params);
            case "del":
                return sdCard && card.remove(property.replace('$', '/')) != null ? OK : MSTAR_FAIL;
            case "set":
                String reply = OK;
                List<String> values = new ArrayList<>();
                for (String[] p : params) if (p[0].equals("value")) values.add(p[1]);
                int i = 0;
                for (String[] p : params) {
                    if (!p[0].equals("property")) continue;
                    String value = i < values.size() ? values.get(i++) : "";
                    String r = mstarSet(p[1], value);
                    if (!OK.equals(r)) reply = r;
                }
                return reply;
        }
        return MSTAR_FAIL;
    }

    private String mstarSet(String property, String value) {
        switch (property) {
            case "Video":
                if (!sdCard) return SD_ERROR;
                if (value.equals("record")) record(!recording);
                else if (value.equals("capture")) addFile("/SD/Photo/F/", ".JPG", System.currentTimeMillis());
                else return MSTAR_FAIL;
                return OK;
            case "SD0":
                return value.equals("format") && format() ? OK : SD_ERROR;
            case "Videores":
                property = "Camera.Menu.VideoRes";
                if (!value.matches("1296P30|1080P30|720P30")) return MSTAR_FAIL;
                break;
            case "EV":
                property = "Camera.Menu.EV";
                if (!value.matches("EV0|EV[NP](033|067|100|133|167|200)")) return MSTAR_FAIL;
                break;
            case "Net.WIFI_AP.CryptoKey":
                password = value;
                return OK;
            case "TimeSettings":
                settings.put(property, value);
                return OK;
            case "Playback":
                return OK;
            case "Net":
                return value.equals("reset") ? OK : MSTAR_FAIL;
        }
        if (!settings.containsKey(property)) return MSTAR_FAIL;
        settings.put(property, value);
        return OK;
    }

    private String mstarList(String side, String property, List<String[]> params) {
        String folder = property.equals("DCIM") ? "Normal" : property.equals("Lock") ? "Event" : property;
        List<String> list = new ArrayList<>();
        for (String path : files()) {
            if (path.startsWith("/SD/" + folder + "/" + side)) list.add(0, path);
        }
        int from = Integer.parseInt(param(params, "from")), count = Integer.parseInt(param(params, "count"));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + property + ">\n");
        int amount = 0;
        for (int i = from; i < list.size() && amount < count; i++, amount++) {
            String path = list.get(i);
            sb.append("<file>\n<name>").append(path).append("</name>\n<format>").append(path.endsWith(".JPG") ? "jpeg" : "mp4")
                    .append("</format>\n<size>").append(data(path).length).append("</size>\n<attr>RW</attr>\n<time>")
                    .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(card.get(path)))).append("</time>\n</file>\n");
        }
        return sb.append("<amount>").append(amount).append("</amount>\n</").append(property).append(">\n").toString();
    }

    // ---- state ----

    /** Factory settings and Wi-Fi; the card keeps its files. */
    private void reset() {
        settings.clear();
        ssid = family.toUpperCase() + "_STANDIN";
        password = "12345678";
        previewCam = 0;
        if (family.equals("nova")) {
            for (String row : NOVA_MENU) {
                String[] f = row.split("\\|", -1);
                if (!f[3].isEmpty() || f[0].equals("6810")) settings.put(f[0], f[0].equals("6810") ? "ABC123" : f[3]);
            }
        } else if (family.equals("hi")) {
            for (String row : HI_MENU) {
                String[] f = row.split("\\|", -1);
                if (!f[3].isEmpty()) settings.put(f[3], f[0].equals("1027") ? "ABC123" : f[6]);
            }
            settings.put("BLACK_VIEW", "ON");
            settings.put("TimeOSD", "1");
            settings.put("APP_SET_PAGE", "0");
        } else {
            settings.put("Camera.Preview.RTSP.av", "4");
            settings.put("Camera.Preview.Source.1.Camid", "front");
            settings.put("Camera.Preview.MJPEG.status.mode", "Videomode");
            settings.put("Camera.Preview.MJPEG.status.record", "Standby");
            settings.put("Camera.Menu.VideoRes", "1080P30");
            settings.put("Camera.Menu.EV", "EV0");
            settings.put("Net.Dev.1.Type", "AP");
        }
    }

    /** Starts or stops recording; a stopped recording leaves a new clip on the card. Returns whether it changed. */
    private boolean record(boolean on) {
        if (on == recording) return false;
        recording = on;
        if (on) {
            recordStart = System.currentTimeMillis();
        } else if (sdCard) {
            addFile(family.equals("nova") ? "/CARDV/MOVIE/" : family.equals("hi") ? "/sd/front_norm/" : "/SD/Normal/F/", ".MP4", recordStart);
        }
        return true;
    }

    private boolean format() {
        if (!sdCard) return false;
        card.clear();
        return true;
    }

    /** Adds a file named the way the family names it (time first, a sequence number, F/R for MStar). */
    private String addFile(String dir, String ext, long time) {
        String name;
        if (family.equals("nova")) {
            name = new SimpleDateFormat("yyyy_MMdd_HHmmss_").format(new Date(time)) + String.format("%03d", ++seq);
        } else if (family.equals("hi")) {
            name = new SimpleDateFormat("yyyy_MM_dd_HHmmss_").format(new Date(time)) + String.format("%03d", ++seq);
        } else {
            String kind = dir.contains("/Event/") ? "EMER" : dir.contains("/Photo/") ? "IMG" : "FILE";
            name = kind + new SimpleDateFormat("yyMMdd-HHmmss-").format(new Date(time)) + String.format("%03d", ++seq) + dir.charAt(dir.length() - 2);
        }
        card.put(dir + name + ext, time);
        return dir + name + ext;
    }

    /**
     * Free space drops only by these fixed sizes per file, so the 8 GiB card stays nearly empty
     * however much is recorded, unlike a real card.
     */
    private long free() {
        long used = 0;
        for (String path : files()) used += data(path).length;
        return CARD_BYTES - used;
    }

    private static byte[] data(String path) {
        return path.endsWith(".JPG") ? JPEG : MP4;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String json(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /** A small real JPEG (photos and thumbnails). */
    private static byte[] jpeg() {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 36; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, y < 18 ? 0x3366CC : 0x555555);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A minimal valid MP4 (ftyp, a movie header with no tracks, and a media data box of filler bytes). */
    private static byte[] mp4() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(20);
            out.writeBytes("ftypisom");
            out.writeInt(512);
            out.writeBytes("isom");
            out.writeInt(116);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.write(new byte[12]);
            out.writeInt(1000);
            out.writeInt(0);
            out.writeInt(0x00010000);
            out.writeShort(0x0100);
            out.write(new byte[10]);
            for (int m : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) out.writeInt(m);
            out.write(new byte[24]);
            out.writeInt(1);
            out.writeInt(8 + 16384);
            out.writeBytes("mdat");
            out.write(new byte[16384]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
