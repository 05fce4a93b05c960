/*
 * Checks what the main map and the navigation screen show for a chosen device, and how they follow
 * server updates and phone location fixes. Devices are chosen through DeviceListTest's helpers.
 * fix feeds a GPS location to Robolectric's shadow LocationManager and runs pending tasks, which
 * drives the distance figures. The tests read markers, the camera, the map type, the info window
 * held as the map view's first child, and a private polylines list read by reflection.
 */
package com.meldatia.meldatia.activity;

import static com.meldatia.meldatia.activity.DeviceListTest.chooseDevice;
import static com.meldatia.meldatia.activity.DeviceListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.meldatia.meldatia.AppTestBase;
import com.meldatia.meldatia.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apphost.AppHost;

public class DeviceMapTest extends AppTestBase {
    @Test
    public void chosenDeviceIsShownWithItsInfoWindowAndRefreshed() {
        MainActivity main = login();
        fix(22.5552, 113.9354); // before any window: changes nothing
        // Lets two seconds of tasks run before any device is chosen.
        AppHost.idleFor(2000);
        chooseDevice(main, 3);
        MapView mapView = (MapView) main.findViewById(R.id.map);
        AMap map = mapView.getMap();
        Marker marker = map.getMapScreenMarkers().get(0);
        assertEquals("868120000000003", marker.getTitle());
        assertEquals(22.5462, marker.getPosition().latitude, 0);
        // The camera centres on the device's longitude.
        assertEquals(113.9354, map.getCameraPosition().target.longitude, 0);
        assertFalse(map.isMyLocationEnabled());
        // The info window is held as the map view's first child.
        View window = mapView.getChildAt(0);
        assertEquals("868120000000003", text(window, R.id.title_tv));
        assertEquals("未拆除", text(window, R.id.equ_state_tv));
        assertEquals("离线", text(window, R.id.on_line_tv));
        assertEquals("未知", text(window, R.id.acc_state_tv));
        assertEquals("GPS", text(window, R.id.pos_type_tv));
        assertEquals("3", text(window, R.id.power_tv));
        assertEquals("2024-05-20 10:14:00", text(window, R.id.pos_time_tv));
        assertEquals("0", text(window, R.id.speed_tv));
        assertEquals("纬度 22.5462, 经度 113.9354", text(window, R.id.real_time_location_tv));
        // This fix is 0.009 degrees of latitude north of the device (22.5552 − 22.5462). At about
        // 111 km per degree that gives the 1.00km shown.
        fix(22.5552, 113.9354);
        assertEquals("1.00km", text(window, R.id.car_distance_tv));

        // Each pass moves the device on the server, then idles five seconds for the screen to
        // fetch the new position. The map must keep a single marker with its window still open.
        for (double latitude : new double[]{22.5562, 22.5662}) {
            AppHost.server.device("868120000000003").getAsJsonObject("position").addProperty("Lati", latitude);
            AppHost.idleFor(5000);
            waitFor(() -> map.getMapScreenMarkers().get(0).getPosition().latitude == latitude);
            assertEquals(1, map.getMapScreenMarkers().size());
            assertTrue(map.getMapScreenMarkers().get(0).isInfoWindowShown());
        }

        // Turning on my-location removes the info window and the device marker.
        click(main, R.id.my_location_iv);
        assertTrue(map.isMyLocationEnabled());
        assertEquals(0, mapView.getChildCount());
        assertEquals(0, map.getMapScreenMarkers().size());
        // The same control switches the map type one way, then back.
        main.findViewById(R.id.imageview_1).performClick();
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
        main.findViewById(R.id.imageview_1).performClick();
        assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    @Test
    public void deviceInfoRenamesOnTheServerAndReturnsTheName() {
        MainActivity main = login();
        chooseDevice(main, 2);
        click(main, R.id.tv_device_id);
        Activity info = next();
        assertEquals("868120000000002", text(info, R.id.dev_sn_tv));
        assertEquals("粤B10002 李四", text(info, R.id.dev_name_tv));
        click(info, R.id.dev_name_rl);
        // The rename dialog starts with the current name.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("粤B10002 李四", text(dialog, R.id.dev_name_et));
        ((TextView) dialog.findViewById(R.id.dev_name_et)).setText("粤B20002");
        assertTrue(dialog.findViewById(R.id.dialog_modify_dev_name_confirm_tv).performClick());
        // Runs pending tasks so the dialog's confirm updates the info screen.
        AppHost.idle();
        assertEquals("粤B20002", text(info, R.id.dev_name_tv));
        // Only the confirm on the info screen sends the new name to the server.
        assertEquals("修改设备名字成功！", toastOf(() -> click(info, R.id.confirm_tv)));
        assertEquals("粤B20002", AppHost.server.device("868120000000002").get("DevName").getAsString());
        click(info, R.id.layout_title_back_iv);
        // Going back returns the new name to the main screen as a result.
        returnResult(info, main);
        assertEquals("粤B20002", text(main, R.id.tv_device_id));
    }

    @Test
    public void naviDrawsTheWayToTheChosenDevice() throws Exception {
        MainActivity main = login();
        // Without a chosen device, navigation is refused with a toast.
        assertEquals("请先选择设备！！！", toastOf(() -> click(main, R.id.activity_main_navi_iv)));
        chooseDevice(main, 1);
        click(main, R.id.activity_main_navi_iv);
        Activity navi = next();
        AMap map = ((MapView) navi.findViewById(R.id.mapview)).getMap();
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(1, markers.size());
        // The single marker sits at the chosen device's position.
        assertEquals(22.54, markers.get(0).getPosition().latitude, 0);
        assertEquals(113.93, markers.get(0).getPosition().longitude, 0);
        // A fix 0.009 degrees north of the device at 22.54 is shown as 1.00km.
        fix(22.549, 113.93);
        assertEquals("距离：1.00km", text(navi, R.id.activity_gps_navi_distance_tv));
        // polylines is private in AMap. Exactly one entry means a single route is drawn to the
        // device.
        Field polylines = AMap.class.getDeclaredField("polylines");
        polylines.setAccessible(true);
        assertEquals(1, ((List<?>) polylines.get(map)).size());
    }

    /** A GPS fix of the phone at the given point. */
    private static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // Runs pending tasks so the location update reaches the app's listeners before the caller
        // reads the screen.
        AppHost.idle();
    }
}
