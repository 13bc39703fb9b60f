/*
 * Robolectric tests for LoginActivity's two panels and for signing out from Mine. The password
 * tests click lb_mimadl before typing, and the code tests fill tx_username2 and tx_yzm directly.
 * Each attempt goes through button_submit. Success is seen as the next started activity, which
 * depends on the role; failure is seen as a toast with nothing started. codeFromServerSignsIn
 * reads the verification code from captured standard output.
 */
package com.belvodex.fleet.ifam;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.fleet.ifam.activity.EquipmentMapActivity;
import com.belvodex.fleet.ifam.activity.HomeActivity;
import com.belvodex.fleet.ifam.activity.LoginActivity;
import com.belvodex.fleet.ifam.activity.WelcomeActivity;
import com.belvodex.fleet.ifam.entity.user.LoginEntity;
import com.belvodex.fleet.ifam.fragment.MineFragment;
import com.belvodex.fleet.ifam.utils.AppHelper;
import com.lanvino.ttandroid.base.TTUrlParm;
import com.lanvino.ttandroid.util.TTPrefrenceUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in on LoginActivity's password and code panels, and signing out from the personal page.
 */
public class LoginTest extends FleetTestSupport {

    /**
     * Set by openLogin; type, click and startedByLogin all act on it.
     */
    private LoginActivity login;

    private LoginActivity openLogin() {
        return login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void click(int id) {
        login.findViewById(id).performClick();
    }

    /**
     * Waits until login starts an activity and returns that activity's class name.
     */
    private String startedByLogin() throws Exception {
        return waitForStart(login).getComponent().getClassName();
    }

    /**
     * The checks run in order: an empty account is reported first, and the password is checked
     * only once an account is typed.
     */
    @Test
    public void passwordPanelAsksForAccountThenPassword() throws Exception {
        openLogin();
        click(R.id.lb_mimadl);
        click(R.id.button_submit);
        waitForToast("输入用户名或者手机号");
        type(R.id.tx_username1, "manager");
        click(R.id.button_submit);
        waitForToast("输入密码");
    }

    /**
     * The same login screen signs in twice: the manager goes to HomeActivity and the driver to
     * EquipmentMapActivity.
     */
    @Test
    public void rightPasswordSavesLoginAndOpensScreenOfRole() throws Exception {
        openLogin();
        click(R.id.lb_mimadl);
        type(R.id.tx_username1, "manager");
        type(R.id.tx_password, "manager123");
        click(R.id.button_submit);
        assertEquals(HomeActivity.class.getName(), startedByLogin());
        // A successful sign-in keeps the typed password in AppHelper's login info and writes a
        // token under "userinfo".
        assertEquals("manager123", AppHelper.getInstance().getLoginInfo().getPassword());
        assertFalse(TTStringUtil.isNullorEmpty(TTPrefrenceUtil.getValues("userinfo", "token")));

        type(R.id.tx_username1, "driver");
        type(R.id.tx_password, "driver123");
        click(R.id.button_submit);
        assertEquals(EquipmentMapActivity.class.getName(), startedByLogin());
    }

    /**
     * A wrong password toasts the server's message, starts nothing and saves no login info.
     */
    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        openLogin();
        click(R.id.lb_mimadl);
        type(R.id.tx_username1, "manager");
        type(R.id.tx_password, "manager124");
        click(R.id.button_submit);
        waitForToast("账号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(AppHelper.getInstance().getLoginInfo());
    }

    @Test
    public void codePanelErrors() throws Exception {
        openLogin();
        // Asking for a code with an empty phone field only toasts; a wrong code is then rejected
        // on submit.
        click(R.id.getcode);
        waitForToast("输入手机号");
        type(R.id.tx_username2, "manager");
        type(R.id.tx_yzm, "12345");
        click(R.id.button_submit);
        waitForToast("验证码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void codeFromServerSignsIn() throws Exception {
        openLogin();
        type(R.id.tx_username2, "manager");
        // Standard output is swapped only around the code request and restored in finally, so only
        // that request's output is captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        TextView label = login.findViewById(R.id.getcode);
        try {
            click(R.id.getcode);
            // The label turns into a countdown once the code has been sent.
            waitFor(() -> label.getText().toString().endsWith("秒后可重新发送"));
        } finally {
            System.setOut(out);
        }
        int before = secondsOn(label);
        // Three seconds of virtual main-looper time must lower the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(secondsOn(label) < before);

        // The code is read from the captured output and then typed as a user would.
        Matcher code = Pattern.compile("verification code for manager: (\\d+)").matcher(printed.toString("UTF-8"));
        assertTrue(code.find());
        type(R.id.tx_yzm, code.group(1));
        click(R.id.button_submit);
        assertEquals(HomeActivity.class.getName(), startedByLogin());
    }

    /**
     * Reads the number between the first character and the first ')', e.g. "(60)" followed by the
     * suffix gives 60.
     */
    private static int secondsOn(TextView label) {
        String text = label.getText().toString();
        return Integer.parseInt(text.substring(1, text.indexOf(')')));
    }

    @Test
    public void signOutForgetsLoginAndClosesEverything() throws Exception {
        // The login screen is opened first so the test can check that signing out finishes it too.
        openLogin();
        signInManager();
        // Login info is saved first, so signing out has something to clear.
        AppHelper.getInstance().SaveLoginInfo(new LoginEntity("FLEET_002", "manager", "manager123"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup bar = home.findViewById(R.id.bottom_bar);
        // The last bottom-bar item is the Mine tab.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MineFragment.getInstance().getView().findViewById(R.id.bt_quite).performClick();
        // Signing out finishes home and login alike, and clears both the saved login and the
        // stored token.
        assertTrue(home.isFinishing());
        assertTrue(login.isFinishing());
        assertNull(AppHelper.getInstance().getLoginInfo());
        assertTrue(TTStringUtil.isNullorEmpty(TTPrefrenceUtil.getValues("userinfo", "token")));

        TTUrlParm.token = ""; // exitApp(false) ended the process, and its memory with it
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With nothing saved, the welcome screen sends the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), waitForStart(welcome).getComponent().getClassName());
    }
}
