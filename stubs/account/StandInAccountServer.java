/*
 * Stand-in for the app's sign-in service (http://api.service.example:8181/api/, used by CamApi and the
 * `test` package), so accounts can be tried on this machine. It keeps registered phone numbers and
 * passwords in memory and answers the four calls with JSON {"code", "message", "data"}: code 200 on
 * success, and on a refusal an HTTP error status with the same code. The SMS captcha it "sends" is
 * printed and kept for captchaFor. The app reaches it through StandInServer.useProxy.
 *   java -cp target/classes account.StandInAccountServer 8181
 */
package account;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.StandInServer;

public class StandInAccountServer extends StandInServer {
    /**
     * Accounts exist only in these maps, so stopping the server forgets every registration and
     * pending captcha, where a real sign-in service keeps its accounts.
     */
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Random random = new Random();

    private StandInAccountServer(int port) throws IOException {
        super(port);
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port). */
    public static StandInAccountServer start(int port) throws IOException {
        return new StandInAccountServer(port);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        StandInAccountServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8181);
        System.out.println("Stand-in account server on 127.0.0.1:" + server.port() + "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
        Thread.currentThread().join();
    }

    /** The last SMS captcha sent to the phone number and not used yet, or null. */
    public synchronized String captchaFor(String phone) {
        return captchas.get(phone);
    }

    @Override
    protected boolean serves(String host) {
        return host.equals("api.service.example");
    }

    @Override
    protected synchronized Reply answer(String method, String path, List<String[]> params) {
        String phone = param(params, "phoneNumber"), password = param(params, "password");
        switch (path) {
            case "/api/captcha/sms-captcha":
                if (phone == null || !phone.matches("\\d{11}")) return reply(400, "bad phone number", null);
                String captcha = String.format("%06d", random.nextInt(1000000));
                captchas.put(phone, captcha);
                System.out.println("SMS captcha for " + phone + ": " + captcha);
                return reply(200, "captcha sent", null);
            case "/api/user/register-by-phone":
                if (phone == null || !phone.matches("\\d{11}")) return reply(400, "bad phone number", null);
                if (passwords.containsKey(phone)) return reply(409, "phone number already registered", null);
                if (!useCaptcha(phone, param(params, "smsCaptcha"))) return reply(400, "wrong captcha", null);
                if (password == null || password.isEmpty()) return reply(400, "empty password", null);
                passwords.put(phone, password);
                return reply(200, "registered", user(phone));
            case "/api/security/login-by-phone":
                if (!passwords.containsKey(phone)) return reply(404, "phone number not registered", null);
                if (!passwords.get(phone).equals(password)) return reply(401, "wrong password", null);
                return reply(200, "signed in", user(phone));
            case "/api/user/forget-password":
                String source = param(params, "source");
                if (!passwords.containsKey(source)) return reply(404, "phone number not registered", null);
                if (password == null || password.isEmpty() || !password.equals(param(params, "surePassword"))) return reply(400, "passwords differ", null);
                if (!useCaptcha(source, param(params, "captcha"))) return reply(400, "wrong captcha", null);
                passwords.put(source, password);
                return reply(200, "password changed", user(source));
        }
        return reply(404, "not found", null);
    }

    private boolean useCaptcha(String phone, String captcha) {
        if (captcha == null || !captcha.equals(captchas.get(phone))) return false;
        captchas.remove(phone);
        return true;
    }

    private static String user(String phone) {
        return "{\"user\":{\"phoneNumber\":\"" + phone + "\"}}";
    }

    private static Reply reply(int code, String message, String data) {
        return new Reply(code, "application/json; charset=utf-8", "{\"code\":" + code + ",\"message\":\"" + message + "\",\"data\":" + data + "}");
    }
}
