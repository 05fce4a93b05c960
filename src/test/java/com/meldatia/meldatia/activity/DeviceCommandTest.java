/*
 * Drives each device-command screen reached from the main menu. Each test types values, presses
 * the title bar's right icon to send, and checks both the toast and what the test server saved
 * under the device's settings. open logs in and picks the device once per test instance, then
 * clicks the menu item by position. send bundles the toast check, the closed-screen check and the
 * lookup of the saved command. The later tests cover refusals: no device chosen, an empty field, a
 * malformed time, and the prompt that week and alarm mode show for blank times before sending them
 * as zero.
 */
package com.meldatia.meldatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldatia.meldatia.AppTestBase;
import com.meldatia.meldatia.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import apphost.AppHost;

public class DeviceCommandTest extends AppTestBase {
    /**
     * Week-mode field ids in day order, so fill can pair the n-th text with the n-th day.
     */
    private static final int[] WEEK = {R.id.week1_et, R.id.week2_et, R.id.week3_et, R.id.week4_et,
            R.id.week5_et, R.id.week6_et, R.id.week7_et};
    /**
     * Alarm-mode field ids in order, used by fill just like WEEK.
     */
    private static final int[] ALARM = {R.id.time1_et, R.id.time2_et, R.id.time3_et, R.id.time4_et};
    /**
     * Set either by the first open call or by a test that logs in itself. A non-null value makes
     * open skip both login and chooseDevice, which is how the no-device test reaches a screen with
     * no device chosen.
     */
    private MainActivity main;

    /** Opens the main menu's item, choosing the device first unless the test logged in itself. */
    private Activity open(int item) {
        if (main == null) {
            main = login();
            AlarmInfoTest.chooseDevice(main);
        }
        // A popup left showing by an earlier open call is reused. The menu icon is clicked only
        // when no popup is showing.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (menu == null || !menu.isShowing()) {
            click(main, R.id.imageview_menu);
            menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        ((ListView) menu.getContentView().findViewById(R.id.lv_toptitle_menu)).performItemClick(null, item, item);
        // Returns the screen that the menu item started.
        return next();
    }

    /**
     * Returns the JSON the server saved for one command key, or null in two cases: the device has
     * no settings yet, or that key is absent, because Gson's getAsJsonObject returns null for a
     * missing member.
     */
    private static JsonObject stored(String cmd) {
        JsonObject settings = AppHost.server.device(AlarmInfoTest.SN).getAsJsonObject("settings");
        return settings == null ? null : settings.getAsJsonObject(cmd);
    }

    private static String toastOfSend(Activity screen) {
        // On every command screen here the send button is the title bar's right icon. toastOf
        // returns the toast raised by the click.
        return toastOf(() -> click(screen, R.id.layout_title_right_iv));
    }

    /** Sends, expects the success toast and the screen closed, and returns what the server stored. */
    private static JsonObject send(Activity screen, String toast, String cmd) {
        assertEquals(toast, toastOfSend(screen));
        assertTrue(screen.isFinishing());
        return stored(cmd);
    }

    /**
     * Types into the first texts.length ids only, and fields past those are left as they were. For
     * example, five texts into WEEK leave week6 and week7 empty.
     */
    private static void fill(Activity screen, int[] ids, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            type(screen, ids[i], texts[i]);
        }
    }

    private static String value(JsonObject data, String key) {
        // If the key is absent, data.get returns null and the call throws, which fails the test.
        return data.get(key).getAsString();
    }

    @Test
    public void masterNumbers() {
        Activity screen = open(0);
        fill(screen, new int[]{R.id.master_control_num1_et, R.id.master_control_num2_et, R.id.master_control_num3_et},
                "13800000001", "13800000002", "13800000003");
        // Only the first and last numbers are checked. Num2 holds the value of the third field.
        JsonObject data = send(screen, "设置主控号码成功！！！", "55");
        assertEquals("13800000001", value(data, "Num"));
        assertEquals("13800000003", value(data, "Num2"));
    }

    @Test
    public void workMode() {
        Activity screen = open(1);
        screen.findViewById(R.id.lian_xu_mode_rb).performClick();
        assertEquals("2", value(send(screen, "设置工作模式成功！！！", "56"), "Mode"));
    }

    @Test
    public void antiTamperAlertSwitch() {
        Activity screen = open(2);
        // One click turns the toggle on, which is sent as "1".
        screen.findViewById(R.id.toggleButton).performClick();
        assertEquals("1", value(send(screen, "设置防拆报警开关成功！！！", "59"), "OffOn"));
    }

    @Test
    public void armDisarmSwitch() {
        // The switch is left untouched, so its initial state goes out as "0".
        assertEquals("0", value(send(open(3), "设置设防撤防成功！！！", "5D"), "OffOn"));
    }

    @Test
    public void changeIpOrDomainAndPort() {
        Activity screen = open(4);
        // Both the address and the port are stored as the strings typed.
        type(screen, R.id.activity_change_ip_or_domain_port_ip_et, "gps.example.com");
        type(screen, R.id.activity_change_ip_or_domain_port_et, "9000");
        JsonObject data = send(screen, "更改IP或域名成功！！！", "58");
        assertEquals("gps.example.com", value(data, "IP"));
        assertEquals("9000", value(data, "Port"));
    }

    @Test
    public void uploadInterval() {
        Activity screen = open(5);
        type(screen, R.id.time_interval_et, "30");
        assertEquals("30", value(send(screen, "设置上传时间间隔成功!", "57"), "time"));
    }

    @Test
    public void dataUploadTime() {
        Activity screen = open(6);
        type(screen, R.id.time_et, "0830");
        assertEquals("0830", value(send(screen, "设置数据上传时间点成功！！！", "5A"), "time"));
    }

    @Test
    public void weekMode() {
        Activity screen = open(7);
        // Seven six-digit times, one for each id in WEEK.
        fill(screen, WEEK, "000000", "080000", "090000", "100000", "110000", "120000", "235959");
        JsonObject data = send(screen, "设置星期模式成功！！！", "5B");
        assertEquals("000000", value(data, "Week1"));
        assertEquals("235959", value(data, "Week7"));
    }

    @Test
    public void alarmMode() {
        Activity screen = open(8);
        fill(screen, ALARM, "060000", "120000", "180000", "235959");
        JsonObject data = send(screen, "设置闹钟模式成功！！！", "5C");
        assertEquals("060000", value(data, "Time1"));
        assertEquals("235959", value(data, "Time4"));
    }

    @Test
    public void fuelAndPowerCutSwitch() {
        Activity screen = open(9);
        screen.findViewById(R.id.toggleButton).performClick();
        assertEquals("1", value(send(screen, "设置断油断电成功！！！", "5E"), "Type"));
    }

    @Test
    public void customCommand() {
        Activity screen = open(10);
        type(screen, R.id.custom_command_et, "WHERE#");
        assertEquals("WHERE#", value(send(screen, "自定义命令成功！", "60"), "Text"));
    }

    @Test
    public void noDeviceChosenShowsToastAndSendsNothing() {
        // Logging in here leaves main non-null, so open skips chooseDevice and the screen has no
        // device.
        main = login();
        Activity screen = open(1);
        assertEquals("请先选择设备！！！", toastOfSend(screen));
        assertFalse(screen.isFinishing());
        // No settings member on the device shows that no command reached the server.
        assertNull(AppHost.server.device(AlarmInfoTest.SN).get("settings"));
    }

    @Test
    public void emptyFieldShowsItsToastAndSendsNothing() {
        Activity screen = open(4);
        // The port is filled but the IP is empty, so the IP check fires.
        type(screen, R.id.activity_change_ip_or_domain_port_et, "9000");
        assertEquals("请输入IP!", toastOfSend(screen));
        type(screen, R.id.activity_change_ip_or_domain_port_ip_et, "gps.example.com");
        // A port of a single space is refused as empty too.
        type(screen, R.id.activity_change_ip_or_domain_port_et, " ");
        assertEquals("请输入PORT!", toastOfSend(screen));
        assertFalse(screen.isFinishing());
        assertNull(stored("58"));
    }

    @Test
    public void malformedTimeStopsTheSend() {
        Activity week = open(7);
        // Only the third day is out of range ("240000"), and the toast names that day rather than
        // the first field.
        fill(week, WEEK, "080000", "080000", "240000", "080000", "080000", "080000", "080000");
        assertEquals("星期三格式不正确，请重新输入！", toastOfSend(week));
        Activity alarm = open(8);
        // The fourth alarm has only four digits, which is refused just as an out-of-range time is.
        fill(alarm, ALARM, "060000", "120000", "180000", "2400");
        assertEquals("闹钟四格式不正确，请重新输入！", toastOfSend(alarm));
        // Neither screen closes on a format error.
        assertFalse(week.isFinishing() || alarm.isFinishing());
        assertNull(AppHost.server.device(AlarmInfoTest.SN).get("settings"));
    }

    /** Clicks the prompt's button with the given id and says whether the prompt named the blank fields. */
    private static boolean prompt(String blanks, int button) {
        // The message is read before the click, since clicking a prompt button may dismiss the
        // dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.dialog_set_week_mode_or_alarm_mode_prompt_message_tv)).getText().toString();
        dialog.findViewById(button).performClick();
        // True when the message contains the given names as written, comma-joined. A false result
        // shows the prompt no longer lists that field.
        return message.contains(blanks);
    }

    @Test
    public void blankTimesAskFirstThenGoAsZero() {
        Activity week = open(7);
        // Five of the seven days are filled, leaving week6 and week7 blank.
        fill(week, WEEK, "080000", "080000", "080000", "080000", "080000");
        click(week, R.id.layout_title_right_iv);
        // Nothing is saved while the prompt is waiting for an answer.
        assertNull(stored("5B"));
        assertTrue(prompt("星期六,星期天", R.id.dialog_set_week_mode_or_alarm_mode_prompt_continue_tv));
        // Continue sends without blocking, so the saved values are read only after the screen has
        // finished.
        waitFor(week::isFinishing);
        // Blank days are sent as "0", while filled days keep their text.
        assertEquals("0", value(stored("5B"), "Week6"));
        assertEquals("0", value(stored("5B"), "Week7"));
        assertEquals("080000", value(stored("5B"), "Week5"));

        Activity alarm = open(8);
        fill(alarm, ALARM, "060000", "", "180000", "");
        click(alarm, R.id.layout_title_right_iv);
        // Cancel keeps the screen open and saves nothing, so the blanks can still be filled.
        assertTrue(prompt("闹钟二,闹钟四", R.id.dialog_set_week_mode_or_alarm_mode_prompt_cancel_tv));
        assertNull(stored("5C"));
        type(alarm, R.id.time2_et, "120000");
        click(alarm, R.id.layout_title_right_iv);
        // With alarm two now filled, the prompt no longer names it but still appears for alarm
        // four. Continue then sends alarm four as "0".
        assertFalse(prompt("闹钟二", R.id.dialog_set_week_mode_or_alarm_mode_prompt_continue_tv));
        waitFor(alarm::isFinishing);
        assertEquals("120000", value(stored("5C"), "Time2"));
        assertEquals("0", value(stored("5C"), "Time4"));
    }

    @Test
    public void weekModeSendsWhatIsFilledAfterACancelledPrompt() {
        Activity week = open(7);
        // Days two, four, six and seven are blank.
        fill(week, WEEK, "080000", "", "080000", "", "080000");
        click(week, R.id.layout_title_right_iv);
        assertTrue(prompt("星期二,星期四,星期六,星期天", R.id.dialog_set_week_mode_or_alarm_mode_prompt_cancel_tv));
        type(week, R.id.week2_et, "101010");
        click(week, R.id.layout_title_right_iv);
        // After day two is typed, the prompt still appears for the days that remain blank but no
        // longer names day two.
        assertFalse(prompt("星期二", R.id.dialog_set_week_mode_or_alarm_mode_prompt_continue_tv));
        waitFor(week::isFinishing);
        assertEquals("101010", value(stored("5B"), "Week2"));
    }
}
