/*
 * Checks the geofence screen: the circle and marker it draws, the radius seek bar, following the
 * map as it moves, and the command it sends. assertFence reads the map's private circles list, and
 * each circle's options, through TrackTest.field. It expects exactly one circle, with the first
 * marker at the same latitude. Each test sets map before calling assertFence.
 */
package com.meldatia.meldatia.activity;

import static com.meldatia.meldatia.activity.TrackTest.field;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.meldatia.meldatia.AppTestBase;
import com.meldatia.meldatia.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apphost.AppHost;

public class GeoFenceTest extends AppTestBase {
    /**
     * Set by each test from the screen's map view, before assertFence reads it.
     */
    private AMap map;

    private void assertFence(double latitude, double longitude, double radius) {
        // circles is private in AMap and is read by reflection.
        List<Object> circles = field(map, "circles");
        assertEquals(1, circles.size());
        Object options = field(circles.get(0), "options");
        LatLng center = field(options, "center");
        assertEquals(latitude, center.latitude, 0);
        assertEquals(longitude, center.longitude, 0);
        assertEquals(radius, (double) field(options, "radius"), 0);
        assertEquals(latitude, map.getMapScreenMarkers().get(0).getPosition().latitude, 0);
    }

    @Test
    public void fenceFollowsSeekBarAndMapAndIsSent() {
        MainActivity main = login();
        AlarmInfoTest.chooseDevice(main);
        click(main, R.id.iv_menu_fence);
        Activity fence = next();
        map = ((MapView) fence.findViewById(R.id.mapview)).getMap();
        TextView address = fence.findViewById(R.id.address_tv);
        // The fence starts at the chosen device's position with a radius of 300.
        assertFence(22.54, 113.93, 300);
        assertEquals("纬度 22.54, 经度 113.93", address.getText().toString());

        ((SeekBar) fence.findViewById(R.id.radius_seekbar)).setProgress(200);
        // Moving the camera moves the fence centre, the marker and the address text with it.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(22.55, 113.95), 16, 0, 30)));
        AppHost.idle();
        assertFence(22.55, 113.95, 500);
        assertEquals("纬度 22.55, 经度 113.95", address.getText().toString());

        assertEquals("设置电子围栏信息成功！", toastOf(() -> click(fence, R.id.layout_title_right_iv)));
        // The server saves the fence under key "51" with every value as a string.
        JsonObject stored = AppHost.server.device(AlarmInfoTest.SN).getAsJsonObject("settings").getAsJsonObject("51");
        assertEquals("22.55", stored.get("Lati").getAsString());
        assertEquals("113.95", stored.get("Long").getAsString());
        assertEquals("500", stored.get("Radius").getAsString());
    }

    @Test
    public void withoutADevicePositionTheFenceFollowsTheMapButAsksForADevice() {
        // Logs in without choosing a device and opens the screen directly, so no device position
        // is available.
        login();
        Activity fence = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), GeoFenceActivity.class));
        map = ((MapView) fence.findViewById(R.id.mapview)).getMap();
        ((SeekBar) fence.findViewById(R.id.radius_seekbar)).setProgress(200);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(22.55, 113.95), 16, 0, 30)));
        AppHost.idle();
        // The fence still follows the seek bar and the map without a device. Only sending is
        // refused.
        assertFence(22.55, 113.95, 500);
        assertEquals("请先选择设备！", toastOf(() -> click(fence, R.id.layout_title_right_iv)));
    }
}
