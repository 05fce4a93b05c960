/*
 * Exercises the device list screen against the test server. It covers paging by pull-up and
 * pull-down, the online and offline filters, search, choosing a subgroup, adding a device, and
 * what a failed or unreadable load does to the page counter. The static helpers openList,
 * chooseDevice and text are shared with other tests. They open the list from the main screen, wait
 * for its first page of fifteen rows, and pass the tapped row back to the main screen as an
 * activity result. Row counts drop one adapter row, and pull first scrolls to the end the gesture
 * starts from, as a user would.
 */
package com.meldatia.meldatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meldatia.meldatia.AppTestBase;
import com.meldatia.meldatia.MeldaTiaData;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.fragment.base.BasePullToRefreshLoadMoreListVIewFragment;
import com.meldatia.meldatia.tcp.TCPClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import apphost.AppHost;

public class DeviceListTest extends AppTestBase {
    private static final String UNCONNECTED = "未连接到服务器，请稍后再试！";
    private static final int LIST = R.id.position_manage_listview;

    @Test
    public void listShowsGroupTotalAndPagesByPulls() {
        Activity list = openList(login());
        assertEquals("深圳车队(16)", text(list, R.id.activity_positioner_manage_title_tv));
        assertEquals("粤B10002 李四", rowText(list, 2, R.id.positioner_manage_list_item_textview));
        assertEquals("33km/h", rowText(list, 2, R.id.positioner_manage_list_item_textview2));
        assertEquals("停留39分钟", rowText(list, 4, R.id.positioner_manage_list_item_textview2));
        assertEquals("离线1天3小时0分钟", rowText(list, 3, R.id.positioner_manage_list_item_textview2));
        // A pull up (negative dy) loads the sixteenth device. The pull down afterwards reloads
        // back to one page of 15.
        pull(list, LIST, -200);
        waitRows(list, LIST, 16);
        assertEquals("小车04", rowText(list, 16, R.id.positioner_manage_list_item_textview));
        pull(list, LIST, 200);
        waitRows(list, LIST, 15);
    }

    @Test
    public void filterAndSearchNarrowTheListAndATapReturnsTheDevice() {
        MainActivity main = login();
        Activity list = openList(main);
        // The offline filter leaves 4 devices and the online filter 12, which together make the 16
        // in the group.
        list.findViewById(R.id.rb_off_line).performClick();
        waitRows(list, LIST, 4);
        assertEquals("深圳车队(4)", text(list, R.id.activity_positioner_manage_title_tv));
        list.findViewById(R.id.rb_on_line).performClick();
        waitRows(list, LIST, 12);
        click(list, R.id.search_ll);
        ((SearchView) list.findViewById(R.id.search_view)).setQuery("货车", false);
        click(list, R.id.search_search_tv);
        waitRows(list, LIST, 4);
        assertEquals("货车02", rowText(list, 1, R.id.positioner_manage_list_item_textview));
        // Tapping sets the list's result, and returnResult hands it to the main screen.
        tap(list, 1);
        returnResult(list, main);
        assertEquals("货车02", text(main, R.id.tv_device_id));
        // devPositionInfoBean is filled only once the device's position arrives, so the wait must
        // come before reading its latitude.
        waitFor(() -> MainActivity.devPositionInfoBean != null);
        assertEquals(22.5617, MainActivity.devPositionInfoBean.getLati(), 0);
    }

    @Test
    public void choosingASubgroupReloadsTheListForIt() {
        Activity list = openList(login());
        click(list, R.id.activity_positioner_manage_title_tv);
        Activity groups = next();
        assertTrue(groups instanceof GroupingManagementActivity);
        assertEquals("已选组:深圳车队", text(groups, R.id.layout_title_tv));
        ListView tree = (ListView) groups.findViewById(R.id.tree_lv);
        assertEquals(1, tree.getAdapter().getCount());
        ViewGroup root = (ViewGroup) tree.getAdapter().getView(0, null, tree);
        // the row's arrow icon expands the group
        assertTrue(root.getChildAt(0).performClick());
        // Expanding the root adds its single child row.
        assertEquals(2, tree.getAdapter().getCount());
        View child = tree.getAdapter().getView(1, null, tree);
        assertEquals("冷链分队", ((TextView) ((ViewGroup) child).getChildAt(1)).getText().toString());
        tree.performItemClick(child, 1, 1);
        // The subgroup goes back to the list as a result, and the list reloads for it without
        // blocking, hence the waits.
        returnResult(groups, list);
        waitFor(() -> "冷链分队(3)".equals(text(list, R.id.activity_positioner_manage_title_tv)));
        waitRows(list, LIST, 3);
        assertEquals("冷链01", rowText(list, 1, R.id.positioner_manage_list_item_textview));
    }

    @Test
    public void addDeviceBindsItToTheUsersGroupOrShowsTheServersErr() {
        Activity list = openList(login());
        click(list, R.id.layout_title_right_iv);
        Activity add = next();
        assertTrue(add instanceof AddDeviceActivity);
        type(add, R.id.dev_sn_et, "868120000000102");
        type(add, R.id.dev_pwd_et, "000000");
        assertEquals("设备号或设备密码错误", toastOf(() -> click(add, R.id.confirm_add_tv)));
        // A wrong password leaves the device in group 4 on the server. The right password below
        // moves it to group 2.
        assertEquals(4, AppHost.server.device("868120000000102").get("group").getAsInt());
        type(add, R.id.dev_pwd_et, "777777");
        assertEquals("添加设备成功！", toastOf(() -> click(add, R.id.confirm_add_tv)));
        assertEquals(2, AppHost.server.device("868120000000102").get("group").getAsInt());
    }

    @Test
    public void failedLoadMoreGivesItsPageBackAndAFilterChosenWhileLoadingFollows() throws Exception {
        Activity list = openList(login());
        // The session id is kept so the automatic re-login can be detected by the id changing.
        String sid = MeldaTiaData.getInstance().getSid();
        dropConnection();
        pull(list, LIST, -200);
        waitFor(() -> ShadowToast.showedToast(UNCONNECTED));
        // the app reconnects and logs in again by itself
        waitFor(() -> !sid.equals(MeldaTiaData.getInstance().getSid()));
        // After re-login a second pull up shows the sixteenth row. The failed attempt did not
        // consume that page.
        pull(list, LIST, -200);
        waitRows(list, LIST, 16);
        assertEquals("小车04", rowText(list, 16, R.id.positioner_manage_list_item_textview));
        pull(list, LIST, 200);
        // a filter chosen while that reload is pending is fetched after it
        list.findViewById(R.id.rb_off_line).performClick();
        waitFor(() -> "深圳车队(4)".equals(text(list, R.id.activity_positioner_manage_title_tv)));
        waitRows(list, LIST, 4);
    }

    @Test
    public void unreadableListReplyEndsTheLoadAsFailed() throws Exception {
        Activity list = openList(login());
        pull(list, LIST, -200);
        // A hand-built reply is posted on the default EventBus with what 8, a devListJsonStr
        // extra, and a data object holding no devices.
        EventBusMsg reply = new EventBusMsg();
        reply.what = 8;
        reply.setData(new Bundle());
        reply.getData().putString("devListJsonStr", "{\"cmd\":\"07\",\"errCode\":\"0\",\"data\":{}}");
        EventBus.getDefault().post(reply);
        // page is private, so it is read by reflection. A value of 1 after the pull up means the
        // unreadable reply did not leave the page advanced.
        Field page = PositionerManageActivity2.class.getDeclaredField("page");
        page.setAccessible(true);
        assertEquals(1, page.get(list));
    }

    @Test
    public void alarmListFailedLoadMoreGivesItsPageBack() throws Exception {
        MainActivity main = login();
        chooseDevice(main, 1);
        click(main, R.id.activity_main_alarm_info_iv);
        Activity alarms = next();
        int listId = R.id.fragment_base_pull_to_refresh_load_more_listview;
        waitRows(alarms, listId, 15);
        Fragment fragment = ((FragmentActivity) alarms).getSupportFragmentManager().findFragmentById(R.id.activity_alarm_info_list_fragment);
        // getPage is private in the fragment base class, so it is called by reflection.
        Method page = BasePullToRefreshLoadMoreListVIewFragment.class.getDeclaredMethod("getPage");
        page.setAccessible(true);
        // With the server stopped as well as the connection dropped, neither pull in the loop can
        // be served.
        AppHost.server.stop();
        dropConnection();
        // the second pull is served too: the failed one freed the list
        for (int i = 0; i < 2; i++) {
            assertEquals(UNCONNECTED, toastOf(() -> pull(alarms, listId, -200)));
            assertEquals(1, page.invoke(fragment));
        }
        // Both failed pulls leave the first page of 15 rows untouched.
        assertEquals(15, rowCount(alarms, listId));
    }

    /** Opens the device list from the main screen and waits for its first page. */
    static Activity openList(MainActivity main) {
        click(main, R.id.imageview_list);
        Activity list = next();
        // Fifteen is the size of a first page in the server data these tests use.
        waitRows(list, LIST, 15);
        return list;
    }

    /** Chooses the device at the row of the list's first page, as the user does from the main screen. */
    static void chooseDevice(MainActivity main, int row) {
        Activity list = openList(main);
        // row counts from 1, the way rowText and tap index the adapter.
        tap(list, row);
        returnResult(list, main);
        // Returns only once the main screen holds the chosen device's position.
        waitFor(() -> MainActivity.devPositionInfoBean != null);
    }

    private static void tap(Activity list, int row) {
        ListView lv = ((PullToRefreshListView) list.findViewById(LIST)).getRefreshableView();
        // The row's view is built from the adapter and clicked with its position as both position
        // and id.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        // Pending tasks run so the click's result is set before the caller calls returnResult.
        AppHost.idle();
    }

    /**
     * The adapter holds one row beyond the listed devices, so the count drops one. For example, a
     * count of 16 means 15 devices.
     */
    private static int rowCount(Activity activity, int listId) {
        return ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView().getAdapter().getCount() - 1;
    }

    private static void waitRows(Activity activity, int listId, int rows) {
        // Polls because pages arrive without blocking after a server reply.
        waitFor(() -> rowCount(activity, listId) == rows);
    }

    private static String rowText(Activity list, int row, int id) {
        ListView lv = ((PullToRefreshListView) list.findViewById(LIST)).getRefreshableView();
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // The View overload also serves dialogs and map info windows, which are not part of an
        // activity's content.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Scrolls to the end the pull starts from, as a user does, then drags by dy pixels. */
    private static void pull(Activity activity, int listId, int dy) {
        PullToRefreshListView view = (PullToRefreshListView) activity.findViewById(listId);
        ListView lv = view.getRefreshableView();
        // A negative dy drags upward. The list is first scrolled to its bottom (direction 1) so
        // the drag starts from the load-more end. A positive dy scrolls to the top for a refresh.
        int direction = dy > 0 ? -1 : 1;
        while (lv.canScrollList(direction)) {
            // Scrolls one list height at a time until the list cannot scroll further in that
            // direction.
            lv.scrollListBy(direction * lv.getHeight());
        }
        // A down event at y 300 and an up event at 300 + dy, with no move events between. For
        // example, dy -200 releases at y 100.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    /** Closes the app's connection under it, so its next send fails. */
    private static void dropConnection() throws Exception {
        // close is private on the client, so it is invoked by reflection on the shared instance.
        Method close = TCPClient.class.getDeclaredMethod("close");
        close.setAccessible(true);
        close.invoke(TCPClient.instance());
    }
}
