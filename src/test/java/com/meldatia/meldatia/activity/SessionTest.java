/*
 * Covers the session's lifecycle: splash timing, login and its refusals, registration, logout,
 * server-forced logout, back on main, password change, saved preferences, the policy web page,
 * static screens, the offline notice, and the heartbeat with reconnect after a broken socket.
 * Screens are opened through AppHost directly, or by clicking from another screen with from.
 * Results are checked on the test server, in MeldaTiaData's singleton and in MeldaTiaSP's saved
 * preferences. assertRefused tells a form-side refusal apart from a server error by the wait
 * dialog, which appears only before a send.
 */
package com.meldatia.meldatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldatia.meldatia.AppTestBase;
import com.meldatia.meldatia.MeldaTiaData;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.tcp.SocketConst;
import com.meldatia.meldatia.tcp.TCPClient;
import com.meldatia.meldatia.tcp.TCPCommand;
import com.meldatia.meldatia.utils.MeldaTiaSP;

import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.channels.SocketChannel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apphost.AppHost;

public class SessionTest extends AppTestBase {

    @Test
    public void splashConnectsAndOpensLoginAfterFourSeconds() {
        Activity splash = AppHost.open(AppHost.launchIntent());
        assertTrue(splash instanceof SplashActivity);
        waitFor(() -> TCPClient.instance().isConnect());
        // At 3900 ms the splash is still open, and the next 100 ms, reaching 4000 ms, finishes it
        // and opens login.
        AppHost.idleFor(3900);
        assertFalse(splash.isFinishing());
        AppHost.idleFor(100);
        assertTrue(splash.isFinishing());
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void splashLeftWithBackOpensNothingLater() {
        Activity splash = AppHost.open(AppHost.launchIntent());
        splash.onBackPressed();
        // The splash is destroyed by hand after back. Idling past 4000 ms then shows its delayed
        // start never runs.
        AppHost.opened.remove(AppHost.opened.size() - 1).pause().stop().destroy();
        AppHost.idleFor(4000);
        assertNull(next());
    }

    @Test
    public void loginOpensMainStoresGroupsAndRemembersAccount() {
        MainActivity main = login();
        assertTrue(main != null);
        assertEquals("深圳车队", MeldaTiaData.getInstance().getMyGroup().getName());
        // The logged-in account sees two groups.
        assertEquals(2, MeldaTiaData.getInstance().getGroupList().size());
        MeldaTiaSP sp = new MeldaTiaSP(main);
        assertEquals("admin", sp.getAccount());
        assertEquals("123456", sp.getPassword());
    }

    @Test
    public void loginWithoutPasswordSendsNothingAndWrongPasswordShowsServerErr() {
        // Connects without logging in, so the login screen's own send can be tested.
        connect();
        Activity login = open(LoginActivity.class);
        type(login, R.id.account_et, "admin");
        // A missing password is refused on the form, without a send.
        assertRefused(login, R.id.login_ib, "请输入密码！！！");
        type(login, R.id.pwd_et, "654321");
        // A wrong password reaches the server, and its error text is shown as the toast.
        assertEquals("用户名或密码错误", toastOf(() -> click(login, R.id.login_ib)));
        assertFalse(MeldaTiaData.getInstance().isLogined());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerReturnsNewUserNameToLogin() {
        Activity login = open(LoginActivity.class);
        Activity register = registerForm(login);
        // The device password that registerForm leaves blank. 666666 is accepted here, while
        // 777777 is refused in the next test.
        type(register, R.id.activity_register_dev_pwd_et, "666666");
        click(register, R.id.activity_register_register_btn);
        waitFor(register::isFinishing);
        returnResult(register, login);
        // The new user name comes back to login as the register screen's result.
        assertEquals("newuser", text(login, R.id.account_et));
        assertEquals("abc123", AppHost.server.user("newuser").get("password").getAsString());
    }

    @Test
    public void registerWithBadDevicePasswordShowsServerErr() {
        Activity register = registerForm(open(LoginActivity.class));
        type(register, R.id.activity_register_dev_pwd_et, "777777");
        assertEquals("设备分组、设备号或设备密码错误", toastOf(() -> click(register, R.id.activity_register_register_btn)));
        assertFalse(register.isFinishing());
        // A refused registration creates no user on the server.
        assertNull(AppHost.server.user("newuser"));
    }

    @Test
    public void logoutOpensLoginWithAccountRefilledAndClearsSession() {
        MainActivity main = login();
        Activity center = personalCenter(main);
        click(center, R.id.activity_personal_center_logout_tv);
        // The logout prompt's confirm must be clicked before anything is cleared.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_logout_confirm_tv).performClick());
        AppHost.idle();
        assertTrue(main.isFinishing());
        assertTrue(center.isFinishing());
        assertFalse(MeldaTiaData.getInstance().isLogined());
        assertNull(MeldaTiaData.getInstance().getSid());
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        // The login screen refills the remembered account and password.
        assertEquals("admin", text(login, R.id.account_et));
        assertEquals("123456", text(login, R.id.pwd_et));
    }

    @Test
    public void notLoginReplyLogsOutAndOpensLogin() throws Exception {
        MainActivity main = login();
        // the same user logging in elsewhere ends this session on the server
        try (Socket other = new Socket("127.0.0.1", SocketConst.SOCKET_PORT)) {
            other.setSoTimeout(10000);
            // A second socket logs in as the same user. Reading one reply byte waits until the
            // server has handled that login before the app sends again.
            other.getOutputStream().write(TCPCommand.loginCMD("admin", "123456"));
            assertTrue(other.getInputStream().read() > 0);
        }
        // The list screen's request is the one answered with the not-logged-in reply.
        click(main, R.id.imageview_list);
        Activity list = next();
        waitFor(main::isFinishing);
        assertTrue(list.isFinishing());
        assertFalse(MeldaTiaData.getInstance().isLogined());
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void backOnMainFinishesEveryScreen() {
        MainActivity main = login();
        Activity center = personalCenter(main);
        // Back on main also closes the personal center above it and ends the login.
        main.onBackPressed();
        AppHost.idle();
        assertTrue(main.isFinishing());
        assertTrue(center.isFinishing());
        assertFalse(MeldaTiaData.getInstance().isLogined());
    }

    @Test
    public void changePasswordUpdatesRememberedAndServerPassword() {
        Activity modify = from(personalCenter(login()), R.id.activity_personal_center_modify_pwd_rl);
        typePasswords(modify, "123456", "654321", "654321");
        assertEquals("密码修改成功！", toastOf(() -> click(modify, R.id.activity_modify_pwd_confirm_tv)));
        // Both the remembered password and the server's copy change together.
        assertEquals("654321", new MeldaTiaSP(modify).getPassword());
        assertEquals("654321", AppHost.server.user("admin").get("password").getAsString());
    }

    @Test
    public void changePasswordMismatchSendsNothingAndWrongOldShowsServerErr() {
        Activity modify = from(personalCenter(login()), R.id.activity_personal_center_modify_pwd_rl);
        typePasswords(modify, "123456", "654321", "654320");
        assertRefused(modify, R.id.activity_modify_pwd_confirm_tv, "两次输入的密码不一样！");
        // A wrong old password gets past the form check and is refused by the server.
        typePasswords(modify, "000000", "654321", "654321");
        assertEquals("原密码错误", toastOf(() -> click(modify, R.id.activity_modify_pwd_confirm_tv)));
        // Neither refusal changes either copy of the password.
        assertEquals("123456", new MeldaTiaSP(modify).getPassword());
        assertEquals("123456", AppHost.server.user("admin").get("password").getAsString());
    }

    @Test
    public void historyTrackStyleAndLbsSwitchAreSaved() {
        // Opened without logging in, since these settings are stored only on the phone.
        Activity center = open(PersonalCenterActivity.class);
        click(center, R.id.set_history_trajectory_rl);
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioGroup) dialog.findViewById(R.id.history_track_style_rg)).check(R.id.history_track_style_draw_point_rb);
        dialog.findViewById(R.id.activity_personal_center_is_lbs_enable_tb).performClick();
        // The confirm click saves the track style and the LBS switch together.
        assertTrue(dialog.findViewById(R.id.dialog_set_history_trajectory_confirm_tv).performClick());
        AppHost.idle();
        assertFalse(dialog.isShowing());
        MeldaTiaSP sp = new MeldaTiaSP(center);
        assertEquals(MeldaTiaSP.HISTORY_TRACK_STYLE_DRAW_POINT, sp.getHistoryTrackStyle());
        assertTrue(sp.getIsLBSEnable());
    }

    @Test
    public void policyPageLoadsPortalWithUserAndSid() {
        Activity web = from(personalCenter(login()), R.id.view_policy_rl);
        String sid = MeldaTiaData.getInstance().getSid();
        assertNotNull(sid);
        // The page URL carries the logged-in account and the current session id.
        assertEquals("https://www.vehicle-portal.example/bx?user=admin&sid=" + sid,
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aboutAndStaticScreensOpen() {
        Activity about = from(open(PersonalCenterActivity.class), R.id.activity_personal_center_about_rl);
        assertEquals("关于", text(about, R.id.layout_title_tv));
        // Each static screen opens without logging in and closes from its back icon.
        for (Class<?> screen : new Class<?>[]{PoliceActivity.class, WorkTapeActivity.class, AlterarIPctivity.class}) {
            Activity activity = open(screen);
            assertFalse(activity.isFinishing());
            click(activity, R.id.layout_title_back_iv);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void offlineNoticeShowsTextAndLoginAgainLogsOut() {
        MainActivity main = login();
        // The notice text comes from the "msg" extra.
        Activity notice = AppHost.open(new Intent(main, OffLineNoticeDialog.class).putExtra("msg", "账号已在另一台手机登录"));
        assertEquals("账号已在另一台手机登录", text(notice, R.id.dialog_login_another_phone_msg));
        click(notice, R.id.dialog_login_another_phone_login_again);
        assertTrue(notice.isFinishing());
        assertTrue(main.isFinishing());
        assertFalse(MeldaTiaData.getInstance().isLogined());
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void heartbeatGoesOutAndFailedSendReconnectsReadsAgainAndLogsIn() throws Exception {
        MainActivity main = login();
        // The server counts heartbeats, so at least one has arrived.
        waitFor(() -> AppHost.server.heartbeats > 0);
        // socketChannel is private. Closing it makes the next send fail.
        Field channel = TCPClient.class.getDeclaredField("socketChannel");
        channel.setAccessible(true);
        ((SocketChannel) channel.get(TCPClient.instance())).close();
        click(main, R.id.imageview_list);
        Activity list = next();
        // The list's first request fails with the unconnected toast.
        String err = list.getString(R.string.server_unconnected);
        waitFor(() -> ShadowToast.showedToast(err));
        View listView = list.findViewById(R.id.position_manage_listview);
        // A 300 px downward drag, from y 100 to 400, refreshes the list. The refresh succeeds once
        // the client has reconnected and logged in again.
        listView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        listView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400));
        waitFor(() -> "深圳车队(16)".equals(text(list, R.id.activity_positioner_manage_title_tv)));
        assertTrue(MeldaTiaData.getInstance().isLogined());
    }

    private static Activity open(Class<?> screen) {
        return AppHost.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static Activity from(Activity activity, int id) {
        click(activity, id);
        return next();
    }

    private static Activity personalCenter(Activity main) {
        return from(main, R.id.activity_main_personal_center_iv);
    }

    private Activity registerForm(Activity login) {
        connect();
        Activity register = from(login, R.id.register_ib);
        type(register, R.id.activity_register_dev_group_et, "库存设备");
        type(register, R.id.activity_register_dev_sn_et, "868120000000101");
        type(register, R.id.activity_register_new_group_et, "新车队");
        type(register, R.id.activity_register_username_et, "newuser");
        type(register, R.id.activity_register_pwd_et, "abc123");
        return register;
    }

    private static void typePasswords(Activity modify, String old, String pwd, String confirm) {
        type(modify, R.id.activity_modify_pwd_oldpwd_et, old);
        type(modify, R.id.activity_modify_pwd_newpwd_et, pwd);
        type(modify, R.id.activity_modify_pwd_confirmpwd_et, confirm);
    }

    /** Clicks and expects the form's own toast and no wait dialog (the app shows one before it sends). */
    private static void assertRefused(Activity activity, int id, String toast) {
        // Counts shown dialogs so the check can prove no wait dialog was added, meaning nothing
        // was sent.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertEquals(toast, toastOf(() -> click(activity, id)));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MotionEvent touch(int action, float y) {
        // Uses the same uptime for down time and event time, as a fresh single event.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, y, 0);
    }
}
