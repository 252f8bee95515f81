/*
 * Runs the register, log-in and password-reset screens end to end against StandInAccountServer.
 * The server is started on a free port before each test, and the app is routed to it through
 * StandInServer.useProxy. Helpers type into fields, click and drain the main looper, and follow a
 * finishing screen to the intent it started, from which the next screen is built. The server keeps
 * the SMS code it issued, and the tests read it back with captchaFor to type it in. The last test
 * stays on the screens and checks that bad input gets a toast and leaves every screen open.
 */
package cn.com.jalnenor.azdome.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import account.StandInAccountServer;
import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalSettingActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in and reset a password against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Every test registers this same number; each test gets its own newly started server.
     */
    private static final String PHONE = "13800138000";
    private StandInAccountServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 binds any free port; port() reports the one chosen, and the proxy is pointed at
        // it.
        server = StandInAccountServer.start(0);
        StandInServer.useProxy(server.port());
    }

    @After
    public void tearDown() {
        // TestSupport.stopCamera takes this server as well, and stops it after every test.
        TestSupport.stopCamera(server);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Clicks can post work to the main looper; idling runs it before the next step reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen to finish and returns the screen it started. */
    private static Intent finished(Activity activity) throws InterruptedException {
        // Server replies are handled off the calling thread, so finishing is polled for up to 5 s
        // instead of after a single idle.
        TestSupport.waitFor(activity::isFinishing, 5000);
        // The shadow records the started intent even though nothing launches it; callers build the
        // next screen from it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Registers PHONE through RegisterActivity and returns the login screen it leads to. */
    private LoginActivity register(String password) throws InterruptedException {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_register_phone, PHONE);
        // The countdown view sends the code request. The server answers asynchronously, so the
        // next step waits until it has stored a code for PHONE.
        click(register, R.id.cv_register_countdown);
        TestSupport.waitFor(() -> server.captchaFor(PHONE) != null, 5000);
        type(register, R.id.et_register_code, server.captchaFor(PHONE));
        type(register, R.id.et_register_password1, password);
        type(register, R.id.et_register_password2, password);
        click(register, R.id.btn_register_commit);
        // The login screen is built from the intent registration started, so it receives whatever
        // that intent carries.
        return Robolectric.buildActivity(LoginActivity.class, finished(register)).setup().get();
    }

    private static void logIn(LoginActivity login, String password) {
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login_commit);
    }

    @Test
    public void registerThenLogInOpensTheSettings() throws Exception {
        LoginActivity login = register("secret1");
        logIn(login, "secret1");
        // A successful login shows up as the login screen finishing into the personal settings
        // screen.
        assertEquals(PersonalSettingActivity.class.getName(), finished(login).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = register("secret1");
        logIn(login, "secret2");
        // The refusal toast comes only after the server answers, so it is polled; the login screen
        // must stay open.
        TestSupport.waitFor(() -> "登录失败，请检查手机号和密码".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        LoginActivity login = register("secret1");
        type(login, R.id.et_login_phone, PHONE);
        // A reset needs a code first: the login screen's countdown asks the server for one, and it
        // is typed in before forget is tapped.
        click(login, R.id.cv_login_countdown);
        TestSupport.waitFor(() -> server.captchaFor(PHONE) != null, 5000);
        type(login, R.id.et_login_code, server.captchaFor(PHONE));
        click(login, R.id.tv_login_forget);

        // The reset screen comes from the intent login started after forget. Its commit then leads
        // to a new login screen, where only the new password is used.
        PasswordResetActivity reset = Robolectric.buildActivity(PasswordResetActivity.class, finished(login)).setup().get();
        type(reset, R.id.et_password_reset_password1, "secret3");
        type(reset, R.id.et_password_reset_password2, "secret3");
        click(reset, R.id.btn_password_reset_commit);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, finished(reset)).setup().get();
        logIn(again, "secret3");
        assertEquals(PersonalSettingActivity.class.getName(), finished(again).getComponent().getClassName());
    }

    @Test
    public void emptyOrMismatchedFieldsAreRefusedOnTheScreen() {
        // No step here waits on the server; each toast is asserted right after its click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login_commit);
        assertEquals("手机号输入不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_phone, PHONE);
        click(login, R.id.btn_login_commit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Forget with a phone but no code is refused as well.
        click(login, R.id.tv_login_forget);
        assertEquals("请输入手机号和验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.btn_register_commit);
        assertEquals("手机号输入不正确", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_phone, PHONE);
        // Only the first password is typed, so the pair differs from the empty second field.
        type(register, R.id.et_register_password1, "a");
        click(register, R.id.btn_register_commit);
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());

        PasswordResetActivity reset = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
        type(reset, R.id.et_password_reset_password1, "a");
        click(reset, R.id.btn_password_reset_commit);
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing() || reset.isFinishing());
    }
}
