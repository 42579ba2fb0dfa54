/*
 * Drives the login, register, nickname, set-password and forgotten-password screens under
 * Robolectric against one local ZhongJiangServer for the class, feeding in bad input one field at
 * a time. Every refusal goes through refused, which counts toasts to prove that only the
 * validation message appeared. Where a check needs a real code, the test first requests one
 * through the screen and reads it back from the server, so the order of the clicks matters.
 */
package com.lc.zhongjiang;

import android.app.Activity;
import android.content.Intent;

import com.lc.zhongjiang.activity.ForgetPwdActivity;
import com.lc.zhongjiang.activity.LoginActivity;
import com.lc.zhongjiang.activity.RegisterActivity;
import com.lc.zhongjiang.activity.SetNicknameActivity;
import com.lc.zhongjiang.activity.SetPwdActivity;
import com.lc.zhongjiang.server.ZhongJiangServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lc.zhongjiang.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The input checks of the account screens: each shows its message and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class AccountChecksTest {

    /**
     * Started once for the class and stopped after the last test. Users added in one test remain
     * for the others, and each test uses its own phone numbers.
     */
    private static ZhongJiangServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = Jobs.startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** The tap shows only the message (a request would add the server's toast) and opens nothing. */
    private static void refused(Activity activity, int button, String message) throws Exception {
        // The count is taken before the click, so the equality below requires exactly one new
        // toast.
        int shown = ShadowToast.shownToastCount();
        Jobs.click(activity, button);
        Jobs.settle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Each assertion is labelled with the expected message, so a failure names the step that
        // let the input through.
        assertEquals(message, shown + 1, ShadowToast.shownToastCount());
        assertNull(message, shadowOf(activity).getNextStartedActivity());
        // Checking isFinishing matters for the screens that close themselves on success.
        assertFalse(message, activity.isFinishing());
    }

    @Test
    public void logInChecksPhoneAndPassword() throws Exception {
        server.addUser("13700000001", "学员", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_pwd_et, "abc123");
        // A phone of two spaces must get the empty-phone message, not the format one.
        type(login, R.id.login_phone_et, "  ");
        refused(login, R.id.login_tv, "请输入手机号码");
        // Ten digits starting with 2 gets the format message.
        type(login, R.id.login_phone_et, "2370000000");
        refused(login, R.id.login_tv, "请输入正确格式的手机号码");
        type(login, R.id.login_phone_et, "13700000001");
        type(login, R.id.login_pwd_et, " ");
        refused(login, R.id.login_tv, "请输入登录密码");
        // The stored UID is still empty after all three refusals, so no login was saved.
        assertEquals("", BaseApplication.BasePreferences.readUID());
    }

    @Test
    public void registerChecksPhoneAndThatTheCodeWentToIt() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        refused(register, R.id.register_get_code, "请输入手机号码");
        type(register, R.id.register_phone_et, "1370000000");
        refused(register, R.id.register_get_code, "请输入正确格式的手机号码");
        type(register, R.id.register_phone_et, "13700000002");
        refused(register, R.id.register_next_tv, "请输入验证码");
        type(register, R.id.register_code_et, "123456");
        // No code has been sent for this phone yet, so a typed code is refused on the device as a
        // mismatch.
        refused(register, R.id.register_next_tv, "输入手机号与验证码不匹配");

        Jobs.click(register, R.id.register_get_code);
        Jobs.toast("验证码已发送");
        // A real code went to the number ending 02. Switching the phone to the one ending 03 and
        // typing that code must still be refused, so a code counts only for the number it was sent
        // to.
        type(register, R.id.register_phone_et, "13700000003");
        type(register, R.id.register_code_et, server.lastCode("13700000002"));
        refused(register, R.id.register_next_tv, "输入手机号与验证码不匹配");
    }

    @Test
    public void nicknameMustBeLettersDigitsOrHanzi() throws Exception {
        Intent intent = new Intent().putExtra("mobile", "13700000004");
        SetNicknameActivity nick = Robolectric.buildActivity(SetNicknameActivity.class, intent).setup().get();
        type(nick, R.id.set_nickname_et, "   ");
        refused(nick, R.id.set_nickname_confirm_tv, "昵称不能为空");
        // The underscore is refused, while the hyphen in the next entry is accepted.
        type(nick, R.id.set_nickname_et, "学员_1");
        refused(nick, R.id.set_nickname_confirm_tv, "昵称格式为1～8位中英文、数字");
        // The surrounding spaces are trimmed: the next screen receives 学员-1234 without them,
        // together with the mobile passed in.
        type(nick, R.id.set_nickname_et, " 学员-1234 ");
        Jobs.click(nick, R.id.set_nickname_confirm_tv);
        Intent next = shadowOf(nick).getNextStartedActivity();
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("学员-1234", next.getStringExtra("name"));
        assertEquals("13700000004", next.getStringExtra("mobile"));
    }

    @Test
    public void setPasswordChecksLengthAndConfirmation() throws Exception {
        Intent intent = new Intent().putExtra("mobile", "13700000005").putExtra("name", "学员");
        SetPwdActivity pwd = Robolectric.buildActivity(SetPwdActivity.class, intent).setup().get();
        refused(pwd, R.id.set_pwd_confirm_tv, "请输入密码");
        // Spaces are trimmed before the length check, so " 12345 " counts as 5 characters. The
        // 13-character entry is refused too, so the accepted range is 6 to 12.
        type(pwd, R.id.set_pwd_pwd_et, " 12345 ");
        refused(pwd, R.id.set_pwd_confirm_tv, "密码长度为6-12位");
        type(pwd, R.id.set_pwd_pwd_et, "1234567890123");
        refused(pwd, R.id.set_pwd_confirm_tv, "密码长度为6-12位");
        type(pwd, R.id.set_pwd_pwd_et, "123456");
        refused(pwd, R.id.set_pwd_confirm_tv, "请输入确认密码");
        type(pwd, R.id.set_pwd_againPwd_et, "123457");
        refused(pwd, R.id.set_pwd_confirm_tv, "两次密码输入不一致");
        // No UUID for this number means no account was created on the server.
        assertNull(server.uuidOf("13700000005"));
    }

    @Test
    public void forgottenPasswordChecksEveryField() throws Exception {
        server.addUser("13700000006", "学员", "old123");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        refused(forget, R.id.forget_pwd_get_code, "请输入手机号");
        // Ten digits starting with 0 is refused both by get-code and by confirm.
        type(forget, R.id.forget_pwd_phone_et, "0370000000");
        refused(forget, R.id.forget_pwd_get_code, "请输入格式正确的手机号");
        refused(forget, R.id.forget_pwd_confirm_tv, "请输入格式正确的手机号");
        type(forget, R.id.forget_pwd_phone_et, "13700000006");
        refused(forget, R.id.forget_pwd_confirm_tv, "请输入验证码");
        type(forget, R.id.forget_pwd_code_et, "123456");
        refused(forget, R.id.forget_pwd_confirm_tv, "输入手机号与验证码不匹配");

        // Once a real code has been sent, the refusals move on to the password fields.
        Jobs.click(forget, R.id.forget_pwd_get_code);
        Jobs.toast("验证码已发送");
        type(forget, R.id.forget_pwd_code_et, server.lastCode("13700000006"));
        refused(forget, R.id.forget_pwd_confirm_tv, "请输入密码");
        type(forget, R.id.forget_pwd_newpwd_et, "12345");
        refused(forget, R.id.forget_pwd_confirm_tv, "密码长度为6-12位");
        type(forget, R.id.forget_pwd_newpwd_et, "new456");
        refused(forget, R.id.forget_pwd_confirm_tv, "请输入确认密码");
        type(forget, R.id.forget_pwd_qr_pwd_et, "new457");
        refused(forget, R.id.forget_pwd_confirm_tv, "两次密码输入不一致");
        // The passwords still differ, yet changing the phone gives the mismatch message, so the
        // phone-and-code check comes before the password checks.
        type(forget, R.id.forget_pwd_phone_et, "13700000007");
        refused(forget, R.id.forget_pwd_confirm_tv, "输入手机号与验证码不匹配");
    }
}
