/*
 * Shows a device position taken from the intent's endLatitude and endLongitude extras on the map
 * and keeps refreshing a line from the phone to it. onCreate parses the extras, centres the camera
 * on the device, draws its marker and starts a repeating high-accuracy location client. Each
 * successful fix redraws the marker plus a phone-to-device polyline and updates the distance text
 * in kilometres. onDestroy stops and destroys the client.
 */
package com.meldatia.meldatia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseMapActivity;
import com.meldatia.meldatia.utils.LogUtil;
import com.meldatia.meldatia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航界面：标出设备位置（intent的endLatitude、endLongitude），跟随手机定位画出手机到设备的连线并显示距离。
 */
public class GPSNaviActivity extends BaseMapActivity {

    private TextView distanceTv;
    /**
     * Set once in initData before location starts, so both drawRoute and the listener can rely on
     * it being non-null.
     */
    private LatLng endLatLng;
    private AMapLocationClient mLocationClient;

    /**
     * Called every 2000 ms by the client. Null results are ignored, and a non-zero error code is
     * only logged, so the last drawing and distance stay on screen.
     */
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    LatLng myLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    drawRoute(myLatLng);
                    //获取两点间距离
                    float distance = AMapUtils.calculateLineDistance(myLatLng, endLatLng);
                    // Float division keeps the fraction. For example, 1234.5 m becomes 1.2345 and
                    // is shown as "距离：1.23km".
                    distanceTv.setText("距离：" + String.format("%.2f", distance / 1000) + "km");
                } else {
                    //定位失败
                    LogUtil.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gps_navi;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText("导航");
        distanceTv = (TextView) findViewById(R.id.activity_gps_navi_distance_tv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses the base class's aMap, so it is called after super.onCreate rather than
        // before.
        initData();
    }

    private void initData() {
        // A missing extra makes parseDouble throw NullPointerException, and a malformed one throws
        // NumberFormatException, so the starting intent must carry both as numeric strings.
        double latitude = Double.parseDouble(getIntent().getStringExtra("endLatitude"));
        double longitude = Double.parseDouble(getIntent().getStringExtra("endLongitude"));
        endLatLng = new LatLng(latitude, longitude);
        // Zoom 16, tilt 0 and bearing 30 degrees, centred on the device.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(endLatLng, 16, 0, 30)));
        // With a null phone position, only the device marker is drawn, so the target is visible
        // before the first fix arrives.
        drawRoute(null);
        initLocation();
    }

    /**
     * 重画终点marker，手机位置不为空时再画出手机到终点的连线
     */
    private void drawRoute(LatLng myLatLng) {
        // Clearing first means each fix replaces the previous marker and line instead of stacking
        // new ones on the map.
        aMap.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(endLatLng);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
        markerOptions.draggable(false);
        markerOptions.visible(true);
        aMap.addMarker(markerOptions);
        if (myLatLng != null) {
            List<LatLng> latLngList = new ArrayList<>();
            latLngList.add(myLatLng);
            latLngList.add(endLatLng);
            // The line has exactly two points, phone then device. Its width is Utils.dp2px(this,
            // 5) and its colour is fully opaque.
            aMap.addPolyline(new PolylineOptions().addAll(latLngList)
                    .width(Utils.dp2px(this, 5))
                    .color(Color.argb(255, 50, 174, 190)));
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(aMapLocationListener);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Continuous mode: fixes keep arriving every 2000 ms until stopLocation is called in
        // onDestroy.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLocationClient is created in onCreate, so this assumes onCreate reached initLocation.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }
}
