/*
 * Drives the alarm screen through the UI: it logs in, chooses device SN, opens the alarm list,
 * then checks the content of single rows and the paging. Position 0 of the list is not an alarm,
 * so rows() subtracts one from the count and the first alarm sits at position 1. The tests check
 * two things. The first page holds 15 alarms, whether for one device or for all devices. Pulling
 * up adds older alarms, and pulling down reloads the first page.
 */
package com.meldatia.meldatia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meldatia.meldatia.AppTestBase;
import com.meldatia.meldatia.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apphost.AppHost;

public class AlarmInfoTest extends AppTestBase {
    /**
     * Serial of the device that chooseDevice selects; the first rows of the device list belong to
     * it.
     */
    static final String SN = "868120000000001";

    /** Chooses SN the way the user does: list button, first row, back to the main screen, position fetched. */
    static void chooseDevice(MainActivity main) {
        // The list button opens the device list screen, which next() returns.
        click(main, R.id.imageview_list);
        Activity list = next();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.position_manage_listview)).getRefreshableView();
        // A count above 1 means at least one device row has loaded, and the first device row is at
        // position 1.
        waitFor(() -> rows.getCount() > 1);
        rows.performItemClick(null, 1, 0);
        // The list screen finishes with a result, and returnResult delivers that result to the
        // main screen.
        returnResult(list, main);
        // The main screen fetches the chosen device's position once it gets the result. Waiting
        // here ensures the alarm screen opens with a device chosen.
        waitFor(() -> MainActivity.devPositionInfoBean != null);
    }

    /**
     * Set by openAlarms or directly by a test before rows() or row() is used.
     */
    private PullToRefreshListView list;

    private Activity openAlarms() {
        MainActivity main = login();
        chooseDevice(main);
        click(main, R.id.activity_main_alarm_info_iv);
        Activity alarms = next();
        list = alarms.findViewById(R.id.fragment_base_pull_to_refresh_load_more_listview);
        // The first page for the chosen device holds 15 alarms.
        waitFor(() -> rows() == 15);
        return alarms;
    }

    private int rows() {
        return list.getRefreshableView().getCount() - 1;
    }

    private View row(int position) {
        ListView listView = list.getRefreshableView();
        // Builds a fresh row from the adapter rather than reading on-screen children, so rows
        // scrolled out of view can still be checked.
        return listView.getAdapter().getView(position, null, listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void assertRow(int position, String sn, String type, int icon, String time) {
        View row = row(position);
        assertEquals(sn, text(row, R.id.layout_alarm_info_lsitview_item_devsn_tv));
        assertEquals(type, text(row, R.id.layout_alarm_info_lsitview_item_type_tv));
        assertEquals(time, text(row, R.id.layout_alarm_info_lsitview_item_time_tv));
        ImageView iconView = row.findViewById(R.id.layout_alarm_info_lsitview_item_icon_iv);
        // The shadow records the resource id the drawable was made from, which is compared with
        // the expected icon.
        assertEquals(icon, shadowOf(iconView.getDrawable()).getCreatedFromResId());
    }

    /** Scrolls the list to its end (down) or start, then drags from fromY to toY. */
    private void pull(int fromY, int toY) {
        // Scrolls twenty times by fromY minus toY. pull(400, 100) scrolls by +300 each time,
        // toward the end. pull(100, 400) scrolls by -300, toward the start.
        for (int i = 0; i < 20; i++) {
            list.getRefreshableView().scrollListBy(fromY - toY);
        }
        // Lets the scrolling settle before the drag gesture is sent.
        AppHost.idle();
        long now = SystemClock.uptimeMillis();
        // A down event and an up event at different heights form the drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void listsTheDeviceAlarmsThenAllDevicesAlarms() {
        // Rows 1 and 5 show the newest alarm and an older one for SN, with their type text, icon
        // and time.
        Activity alarms = openAlarms();
        assertRow(1, SN, "紧急报警", R.drawable.icon_alert_add01, "2024-05-18 13:07:00");
        assertRow(5, SN, "设备屏蔽干扰报警", R.drawable.icon_alert_add22, "2024-05-14 09:23:00");

        // The right title button switches to the alarms of all devices.
        alarms.findViewById(R.id.layout_title_right_rb).performClick();
        // Waits until row 5 no longer shows SN, meaning the all-devices page has replaced the
        // device page.
        waitFor(() -> !SN.equals(text(row(5), R.id.layout_alarm_info_lsitview_item_devsn_tv)));
        // The all-devices page also holds 15 alarms.
        assertEquals(15, rows());
        assertRow(5, "868120000000002", "出围栏报警", R.drawable.icon_alert_add06, "2024-05-14 13:08:30");
    }

    @Test
    public void withoutAChosenDeviceTheScreenOpensAndListsAllDevicesAlarms() {
        // No device is chosen, so the alarm screen is opened directly instead of through the main
        // screen's alarm button.
        login();
        Activity alarms = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), AlarmInfoActivity.class));
        list = alarms.findViewById(R.id.fragment_base_pull_to_refresh_load_more_listview);
        alarms.findViewById(R.id.layout_title_right_rb).performClick();
        // Opening without a device must not fail, and switching to all devices still lists a full
        // page.
        waitFor(() -> rows() == 15);
    }

    @Test
    public void pullUpAppendsTheOlderAlarmsAndPullDownReloadsTheNewest() {
        openAlarms();
        // Dragging from 400 to 100 pulls up at the list's end and appends three older alarms, so
        // the count goes from 15 to 18. The last row holds the oldest alarm.
        pull(400, 100);
        waitFor(() -> rows() == 18);
        assertRow(18, SN, "紧急报警", R.drawable.icon_alert_add01, "2024-05-01 08:00:00");

        // Dragging from 100 to 400 pulls down at the start and reloads only the first page, so the
        // count goes from 18 back to 15.
        pull(100, 400);
        waitFor(() -> rows() == 15);
        assertRow(1, SN, "紧急报警", R.drawable.icon_alert_add01, "2024-05-18 13:07:00");
    }
}
