/*
 * Runs whole account journeys under Robolectric against one local ZhongJiangServer for the class.
 * These cover the splash with its agreement dialog and guide, login, registration across three
 * screens, and a password reset. Each journey ends with a check of the server or the saved UID.
 * Where a step waits on the server, the helpers poll with Jobs.waitFor until a screen has started
 * or is finishing, and each test uses its own phone numbers.
 */
package com.lc.zhongjiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lc.zhongjiang.activity.ForgetPwdActivity;
import com.lc.zhongjiang.activity.GuideActivity;
import com.lc.zhongjiang.activity.LoginActivity;
import com.lc.zhongjiang.activity.MainActivity;
import com.lc.zhongjiang.activity.RegisterActivity;
import com.lc.zhongjiang.activity.SetNicknameActivity;
import com.lc.zhongjiang.activity.SetPwdActivity;
import com.lc.zhongjiang.activity.SplashActivity;
import com.lc.zhongjiang.activity.WebActivity;
import com.lc.zhongjiang.server.ZhongJiangServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.lc.zhongjiang.Jobs.toast;
import static com.lc.zhongjiang.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First launch, log in, register and reset a forgotten password, as a new user runs them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static ZhongJiangServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = Jobs.startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Polls until the activity has started something, then checks it is the expected screen.
     * peekNextStartedActivity leaves the intent in place, so a later getNextStartedActivity can
     * still read it.
     */
    static void started(final Activity from, Class<?> type) throws Exception {
        Jobs.waitFor(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        assertEquals(type.getName(), shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Polls isFinishing, labelled with the screen's name so a timeout says which screen stayed
     * open.
     */
    static void finished(final Activity activity) throws Exception {
        Jobs.waitFor(activity.getClass().getSimpleName() + " finished", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by three seconds, which the first test shows is exactly
        // when the splash acts.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return splash;
    }

    private static void logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.login_phone_et, mobile);
        type(login, R.id.login_pwd_et, password);
        Jobs.click(login, R.id.login_tv);
    }

    @Test
    public void firstLaunchAgreesSeesGuideThenLaterLaunchesSkipIt() throws Exception {
        // Back during the splash: neither the dialog nor another screen follows.
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().get();
        left.onBackPressed();
        // Running the full three seconds after back proves the delayed step was dropped, not just
        // postponed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(left).getNextStartedActivity());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2900 ms nothing is shown; another 100 ms makes the dialog appear, which pins the
        // splash delay at three seconds.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());

        TextView text = tips.findViewById(R.id.tv_name);
        Spanned spanned = (Spanned) text.getText();
        for (String title : new String[]{"服务协议", "隐私协议"}) {
            // A tap runs the first clickable span at the tapped character, as LinkMovementMethod does.
            int at = spanned.toString().indexOf("《" + title + "》") + 1;
            // The offset is one past the opening 《, inside the bracketed title that the span
            // covers.
            spanned.getSpans(at, at, ClickableSpan.class)[0].onClick(text);
            Intent web = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(title, web.getStringExtra("title"));
            // Building the web screen from the started intent checks that the title extra reaches
            // its title bar.
            Activity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
            assertEquals(title, ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        }

        // Cancelling closes the splash and opens nothing. The next launch shows a new dialog
        // object, so a refusal is not remembered.
        tips.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(tips.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash = launch();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(tips, again);
        // Agreeing leads once to the guide, whose button opens login.
        again.findViewById(R.id.tv_submit).performClick();
        assertTrue(splash.isFinishing());
        GuideActivity guide = Jobs.next(splash, GuideActivity.class);
        guide.findViewById(R.id.tiyan_tv).performClick();
        assertTrue(guide.isFinishing());
        Jobs.next(guide, LoginActivity.class);

        splash = launch();
        // The same dialog object is still the latest, so this launch showed no new dialog:
        // agreement is remembered and the guide is skipped.
        assertSame(again, ShadowDialog.getLatestDialog());
        Jobs.next(splash, LoginActivity.class);

        // With a saved UID, the splash goes to MainActivity instead of login.
        BaseApplication.BasePreferences.saveUID(server.addUser("13800000001", "老学员", "abc123"));
        Jobs.next(launch(), MainActivity.class);
    }

    @Test
    public void logInSaysUnregisteredThenWrongPasswordThenOpensMain() throws Exception {
        String uuid = server.addUser("13800000002", "学员", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An unknown number and then a wrong password each bring the server's message, and neither
        // saves a UID.
        logIn(login, "13800000009", "abc123");
        toast("该手机号未注册");
        logIn(login, "13800000002", "abc124");
        toast("密码错误");
        assertEquals("", BaseApplication.BasePreferences.readUID());
        logIn(login, "13800000002", "abc123");
        started(login, MainActivity.class);
        assertEquals(uuid, BaseApplication.BasePreferences.readUID());
        // A successful login saves the server's UUID for the user as the UID and closes the login
        // screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String mobile = "13800000003";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.click(login, R.id.register_tv);
        RegisterActivity register = Jobs.next(login, RegisterActivity.class);
        type(register, R.id.register_phone_et, mobile);
        Jobs.click(register, R.id.register_get_code);
        toast("验证码已发送");
        // The get-code button is disabled once the code has been sent.
        assertFalse(register.findViewById(R.id.register_get_code).isEnabled());
        // The code is read back from the server, since the test receives no SMS.
        type(register, R.id.register_code_et, server.lastCode(mobile));
        Jobs.click(register, R.id.register_next_tv);
        started(register, SetNicknameActivity.class);
        SetNicknameActivity nick = Jobs.next(register, SetNicknameActivity.class);
        type(nick, R.id.set_nickname_et, "新学员ab");
        Jobs.click(nick, R.id.set_nickname_confirm_tv);
        SetPwdActivity pwd = Jobs.next(nick, SetPwdActivity.class);
        type(pwd, R.id.set_pwd_pwd_et, "pass1234");
        type(pwd, R.id.set_pwd_againPwd_et, "pass1234");
        Jobs.click(pwd, R.id.set_pwd_confirm_tv);
        // Completing the password screen closes it and both earlier registration screens, leaving
        // the login screen the test started from, where the new account then logs in.
        finished(pwd);
        toast("注册成功");
        assertTrue(nick.isFinishing());
        assertTrue(register.isFinishing());

        logIn(login, mobile, "pass1234");
        started(login, MainActivity.class);
        assertEquals(server.uuidOf(mobile), BaseApplication.BasePreferences.readUID());
    }

    @Test
    public void registerRefusesTakenNumberAndWrongCode() throws Exception {
        server.addUser("13800000004", "学员", "abc123");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_phone_et, "13800000004");
        Jobs.click(register, R.id.register_get_code);
        toast("该手机号已注册");
        // settle lets any further work finish before the check that no code was recorded for the
        // taken number.
        Jobs.settle();
        assertNull(server.lastCode("13800000004"));

        type(register, R.id.register_phone_et, "13800000005");
        Jobs.click(register, R.id.register_get_code);
        toast("验证码已发送");
        String code = server.lastCode("13800000005");
        // Types whichever of two fixed codes differs from the real one, so the code is wrong
        // whatever the server generated.
        type(register, R.id.register_code_et, code.equals("111111") ? "222222" : "111111");
        Jobs.click(register, R.id.register_next_tv);
        toast("验证码错误");
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordResetBySmsCode() throws Exception {
        String mobile = "13800000006";
        server.addUser(mobile, "学员", "old123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.click(login, R.id.forget_pwd_tv);
        ForgetPwdActivity forget = Jobs.next(login, ForgetPwdActivity.class);
        type(forget, R.id.forget_pwd_phone_et, mobile);
        Jobs.click(forget, R.id.forget_pwd_get_code);
        toast("验证码已发送");
        type(forget, R.id.forget_pwd_code_et, server.lastCode(mobile));
        type(forget, R.id.forget_pwd_newpwd_et, "new456");
        type(forget, R.id.forget_pwd_qr_pwd_et, "new456");
        Jobs.click(forget, R.id.forget_pwd_confirm_tv);
        finished(forget);
        toast("密码重置成功");

        // After the reset, the same login screen refuses the old password and accepts the new one.
        logIn(login, mobile, "old123");
        toast("密码错误");
        logIn(login, mobile, "new456");
        started(login, MainActivity.class);
    }

    @Test
    public void forgottenPasswordRefusesUnknownNumberAndWrongCode() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.forget_pwd_phone_et, "13800000007");
        Jobs.click(forget, R.id.forget_pwd_get_code);
        // The server refuses a code for an unregistered number and records none for it.
        toast("该手机号未注册");
        Jobs.settle();
        assertNull(server.lastCode("13800000007"));

        server.addUser("13800000008", "学员", "old123");
        type(forget, R.id.forget_pwd_phone_et, "13800000008");
        Jobs.click(forget, R.id.forget_pwd_get_code);
        toast("验证码已发送");
        String code = server.lastCode("13800000008");
        // As in the registration test, the typed code is sure to differ from the one sent.
        type(forget, R.id.forget_pwd_code_et, code.equals("111111") ? "222222" : "111111");
        type(forget, R.id.forget_pwd_newpwd_et, "new456");
        type(forget, R.id.forget_pwd_qr_pwd_et, "new456");
        Jobs.click(forget, R.id.forget_pwd_confirm_tv);
        toast("验证码错误");
        // A wrong code keeps the reset screen open.
        assertFalse(forget.isFinishing());
    }
}
