/*
 * Lets the user place a circular geofence on an AMap map and send its centre and radius to the
 * background service. initData starts from MainActivity's device position: it centres the camera
 * there, draws a draggable marker and a circle, and starts a reverse-geocode lookup for the
 * address line. After that, the map centre is the fence centre. Every camera move shifts the
 * marker, the circle and the stored coordinates to the new target, and each finished move looks up
 * the address again. The seek bar sets the radius to its progress plus BASE_RADIUS, and the
 * title's right icon submits the current values on a pooled task, with the outcome shown through
 * events.
 */
package com.meldatia.meldatia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseMapActivity;
import com.meldatia.meldatia.bean.DevPositionInfoBean;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.utils.LogUtil;
import com.meldatia.meldatia.utils.ThreadPoolManager;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeoFenceActivity extends BaseMapActivity {

    @BindView(R.id.radius_seekbar)
    SeekBar radiusSeekbar;
    @BindView(R.id.address_tv)
    TextView addressTv;

    /**
     * Offset added to the seek bar progress. Progress 0 gives a radius of 300 and progress 200
     * gives 500, in metres, the unit of AMap circle radii.
     */
    private final int BASE_RADIUS = 300;

    /**
     * Created on the first drawMarkers call and only moved after that.
     */
    private Marker devPositionMarker;

    /**
     * The fence drawn on the map. It is null until the first addCircle call, and later changes
     * move or resize it.
     */
    private Circle circle;
    /**
     * Set only when MainActivity has a device position. It holds the centre that gets submitted,
     * and while it is null submission is refused.
     */
    private DevPositionInfoBean devPositionInfoBean;

    /**
     * Created in initData only when a device position exists, which is why the camera listener
     * checks it for null.
     */
    private GeocodeSearch geocodeSearch;
    private GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onGeocodeSearched(GeocodeResult result, int i) {
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            // Fills the address line from the reverse-geocoding lookup started when a camera move
            // finishes. A failed lookup leaves the line as it is.
            if (i != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                return;
            }
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            String formatAddress = regeocodeAddress.getFormatAddress();
            addressTv.setText(formatAddress);
        }
    };


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg) {
        super.onEvent(eventBusMsg);
        switch (eventBusMsg.what) {
            // The IO-error event carries its text under "err". Events not listed here leave the
            // waiting dialog open.
            case EventBusMsg.EVENT_TYPE_SET_GEO_FENCE_INFO_IOEXCEPTION:
                String err = eventBusMsg.getData().getString("err");
                Utils.showToast(this, err);
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_SET_GEO_FENCE_INFO_SUCCEED:
                Utils.showToast(this, "设置电子围栏信息成功！");
                closeWaittingProgressDialog();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both steps use aMap and radiusSeekbar, so they run after super.onCreate. Listeners are
        // registered before initData moves the camera.
        setListener();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gefence;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText("添加电子围栏");
        layoutTitleRightIv.setVisibility(View.VISIBLE);
        layoutTitleRightIv.setImageResource(R.drawable.activity_geofence_title_right_iv_bg);
    }

    private void setListener() {
        radiusSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Once a circle exists, the seek bar only resizes it to progress plus BASE_RADIUS.
                if (circle != null) {
                    circle.setRadius(redressRadius());
                } else if (devPositionMarker != null) {
                    LogUtil.e("radius:" + (progress + BASE_RADIUS));
                    // Only reached before any circle exists. It takes the centre from the marker,
                    // so nothing is drawn before the marker.
                    addCircle(devPositionMarker.getPosition(), redressRadius());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Without a device position there is no bean to store the centre in.
                if (devPositionInfoBean != null) {
                    // The camera target becomes the fence centre that onTitleRightIvClick submits.
                    devPositionInfoBean.setLati(cameraPosition.target.latitude);
                    devPositionInfoBean.setLong(cameraPosition.target.longitude);
                }
                // The marker and circle follow the target even without a device position. Only the
                // stored coordinates and the address lookup are skipped then.
                drawMarkers(cameraPosition.target);

                if (circle != null) {
                    circle.setCenter(cameraPosition.target);
                } else {
                    addCircle(cameraPosition.target, redressRadius());
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // No geocoder is set up without a device position.
                if (geocodeSearch != null) {
                    Utils.getAddressByLatlng(geocodeSearch, cameraPosition.target);
                }
            }
        });
    }

    private void initData() {
        LogUtil.e("=======initData======");

        if (MainActivity.devPositionInfoBean != null) {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);

            // Stores the object returned by clone() in this activity's field, and later camera
            // moves overwrite its coordinates.
            devPositionInfoBean = MainActivity.devPositionInfoBean.clone();
            double latitude = devPositionInfoBean.getLati();
            double longitude = devPositionInfoBean.getLong();
            LatLng latLng = new LatLng(latitude, longitude);
            // AMap's CameraPosition takes target, zoom, tilt and bearing: here zoom 16, no tilt
            // and a bearing of 30 degrees.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    latLng, 16f, 0, 30));
            aMap.moveCamera(cameraUpdate);
            drawMarkers(latLng);
            addCircle(latLng, redressRadius());

            // Starts the first address lookup, whose result reaches onRegeocodeSearched.
            Utils.getAddressByLatlng(geocodeSearch, latLng);
        }
    }

    /**
     * 绘制系统默认的1种marker背景图片
     */
    private void drawMarkers(LatLng latLng) {
        // One marker per screen: the first call adds it with hue 210, and later calls only move
        // it.
        if (devPositionMarker == null) {
            MarkerOptions devPositionMarkerOptions = new MarkerOptions();
            devPositionMarkerOptions.position(latLng);
            devPositionMarkerOptions.icon(BitmapDescriptorFactory
                    .defaultMarker(210.0f));
            // 设置可拖动
            devPositionMarkerOptions.draggable(true);
            devPositionMarkerOptions.visible(true);
            devPositionMarker = aMap.addMarker(devPositionMarkerOptions);
        } else {
            devPositionMarker.setPosition(latLng);
        }
    }

    /**
     * 在地图上添加Circle
     */
    public void addCircle(LatLng latlng, int radius) {
        CircleOptions options = new CircleOptions();
        options.center(latlng);
        options.radius(radius);
        options.strokeWidth(4f);
        options.strokeColor(Color.parseColor("#32aebe"));
        options.fillColor(Color.argb(85, 102, 153, 153));
        // Every call adds a new circle to the map and replaces the field. The seek bar and camera
        // listeners call this only while circle is null, and initData calls it once.
        circle = aMap.addCircle(options);
    }

    private int redressRadius() {
        // Reads the seek bar on each call, so redraws and submission always use the current
        // progress.
        return radiusSeekbar.getProgress() + BASE_RADIUS;
    }

    @Override
    protected void onTitleRightIvClick() {
        // Without a device position, the title icon only shows a toast.
        if (devPositionInfoBean == null) {
            Utils.showToast(this, "请先选择设备！");
            return;
        }
        showWaittingProgressDialog("正在设置电子围栏信息，请稍后……");

        // The coordinates and radius are sent as strings built with "" +, so a radius of 500
        // becomes "500". The serial comes from MainActivity.devInfoBean.
        ThreadPoolManager.getInstance().addTask(new SetGeoFenceInfoRunnable(MainActivity.devInfoBean
                .getSChar(),
                "" + devPositionInfoBean.getLati(), "" + devPositionInfoBean.getLong(),
                "" + redressRadius()));
    }

    private class SetGeoFenceInfoRunnable implements Runnable {
        private String devSN;
        private String latitude;
        private String longitude;
        private String radius;

        public SetGeoFenceInfoRunnable(String devSN, String latitude, String longitude, String radius) {
            this.devSN = devSN;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
        }

        @Override
        public void run() {
            // Waits in one-second sleeps until backService is set, then sends the fence.
            // Interrupts are printed, and the wait continues.
            while (backService == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            backService.setGeoFenceInfo(devSN, latitude, longitude, radius);
        }
    }
}
