/*
 * Shows a map with the user's own location and the selected device's position, and opens the
 * device's settings and tool screens from a title menu and a row of buttons. When a device is
 * picked in the position-manage screen, onActivityResult queues a GetDevPositionInfo task on the
 * thread pool, and a handler loop repeats that request every five seconds. Each task waits for the
 * bound BackService and asks it for the position. The result arrives as an EventBus event on the
 * main thread; onEvent parses it and draws it through showDevPosition and drawMarkers. Buttons
 * that need a device first check the static devInfoBean or devPositionInfoBean.
 */
package com.meldatia.meldatia.activity;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.meldatia.meldatia.MeldaTiaApp;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.adapter.MeldaTiaMapInfoWindow;
import com.meldatia.meldatia.bean.DevInfoBean;
import com.meldatia.meldatia.bean.DevPositionInfoBean;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.bean.MainActivityTitleMenuItemBean;
import com.meldatia.meldatia.service.BackService;
import com.meldatia.meldatia.utils.LogUtil;
import com.meldatia.meldatia.utils.ThreadPoolManager;
import com.meldatia.meldatia.utils.Utils;
import com.meldatia.meldatia.view.MenuPopwindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主功能界面
 */
public class MainActivity extends AppCompatActivity {

    private ImageView imageviewMenu;
    /**
     * Found with findViewById rather than ButterKnife: imageview1 switches the map type and
     * imageviewMenuFence opens the geofence screen.
     */
    private ImageView imageviewMenuFence, imageview1;

    private MapView mapView;
    private AMap aMap;
    private MeldaTiaMapInfoWindow meldaTiaMapInfoWindow;
    /**
     * The currently selected device; its SChar is sent with every position request and its name is
     * shown in tvDeviceId. Being public static, it can be read and set outside this class.
     */
    public static DevInfoBean devInfoBean;
    /**
     * Last parsed position of the device; null until the first successful position event, which is
     * why several buttons refuse to act while it is null.
     */
    public static DevPositionInfoBean devPositionInfoBean;

    /**
     * Options and marker of the one marker currently standing for the device; drawMarkers hides
     * the old pair before it shows another.
     */
    private MarkerOptions devPositionMarkerOptions;
    private Marker devPositionMarker;
    /**
     * Request and result codes are compared as pairs in onActivityResult, so a child screen must
     * return the matching result code for its result to be used.
     */
    public static final int REQUEST_CODE_POSITION_MANAGE = 2;
    public static final int RESULT_CODE_POSITION_MANAGE = 2;
    public static final int REQUEST_CODE_DEV_INFO = 3;
    public static final int RESULT_CODE_DEV_INFO = 3;

    @BindView(R.id.activity_main_title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.activity_main_alarm_info_iv)
    ImageView alarmInfoIv;
    @BindView(R.id.dev_location_iv)
    ImageView devLocationIv;
    @BindView(R.id.my_location_iv)
    ImageView myLocationIv;
    @BindView(R.id.activity_main_navi_iv)
    ImageView naviIv;
    @BindView(R.id.activity_main_track_iv)
    ImageView activityMainTrackIv;
    @BindView(R.id.activity_main_personal_center_iv)
    ImageView personalCenterIv;
    @BindView(R.id.imageview_list)
    ImageView imageviewList;    //在线位置管理
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;    //设备ID

    private BackService backService;
    private Handler handler = new Handler();
    /**
     * Refresh period in seconds, turned into milliseconds in refreshDevPositionRunnable; the first
     * post in onActivityResult uses the same 5000 ms as a literal.
     */
    private final int REFRESH_DEV_POSITION_TIME = 5;
    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it may touch the map and views even
     * though the request came from a pool thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        switch (msg.what) {
            case EventBusMsg.EVENT_TYPE_GET_DEV_POSITION_INFO_SUCCEED:
                // The payload is one JSON string that is parsed twice: by Gson into the bean, and
                // by JSONObject just to read Speed.
                String devPositionInfo = msg.getData().getString("devPositionInfo");
                Gson gson = new Gson();
                devPositionInfoBean = gson.fromJson(devPositionInfo, DevPositionInfoBean.class);
                String speed = null;
                try {
                    JSONObject devPositionInfoJSONObject = new JSONObject(devPositionInfo);
                    speed = devPositionInfoJSONObject.getString("Speed");
                } catch (JSONException e) {
                    // Speed may be sent as a number instead of a string
                    try {
                        JSONObject devPositionInfoJSONObject = new JSONObject(devPositionInfo);
                        // Second attempt reads Speed as an int and appends "" to make it a string,
                        // for example 12 becomes "12"; if this read also throws, speed stays null.
                        speed = devPositionInfoJSONObject.getInt("Speed") + "";
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
                // Overwrites whatever Gson put in the bean with the string read above, which is
                // null when both reads failed.
                devPositionInfoBean.setSpeed(speed);
                double latitude = devPositionInfoBean.getLati();
                double longitude = devPositionInfoBean.getLong();
                // The whole raw JSON string is passed as the address argument, so it becomes the
                // marker snippet; the title is the device SChar.
                showDevPosition(latitude, longitude, devInfoBean.getSChar(), devPositionInfo);
                break;
            case EventBusMsg.EVENT_TYPE_LOGIN_FAILURE:
                // Clears the login through the app singleton and then opens the login screen; this
                // activity itself is not finished here.
                MeldaTiaApp.getInstance().logout();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
        // Views must be bound before anything below uses fields such as tvDeviceId or titleRl.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it onEvent would never receive position
        // results.
        EventBus.getDefault().register(this);   //注册EventBus
        // Registering with the app lets its logout and exit calls reach this activity; both
        // entries are removed again in onDestroy.
        MeldaTiaApp.getInstance().addLogoutActivity(MainActivity.this);
        MeldaTiaApp.getInstance().addExitAppActivity(MainActivity.this);

        imageviewMenu = (ImageView) findViewById(R.id.imageview_menu);
        imageview1 = (ImageView) findViewById(R.id.imageview_1);
        imageviewMenuFence = (ImageView) findViewById(R.id.iv_menu_fence);

        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        // aMap is always null on a fresh onCreate, so the custom info window adapter is attached
        // once, together with getting the map.
        if (aMap == null) {
            aMap = mapView.getMap();
            meldaTiaMapInfoWindow = new MeldaTiaMapInfoWindow(MainActivity.this);
            aMap.setInfoWindowAdapter(meldaTiaMapInfoWindow);
        }
        // Starting zoom level 15; showDevPosition later zooms in to 18 on the device.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // My-location updates are requested every 2000 ms.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // Each myLocationType call replaces the type set before it, so only the last value, 7,
        // stays on this style object; these calls come after the style was passed to
        // setMyLocationStyle.
        myLocationStyle.myLocationType(0);
        myLocationStyle.myLocationType(1);
        myLocationStyle.myLocationType(2);
        myLocationStyle.myLocationType(3);
        myLocationStyle.myLocationType(4);
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationType(6);
        myLocationStyle.myLocationType(7);
        myLocationStyle.showMyLocation(true);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);

        imageviewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first click only and reused afterwards.
                if (menuPopwindow == null) {
                    String[] titles = getResources().getStringArray(R.array.activity_main_title_menu_item_text_array);
                    // Icons are matched to titles by index, so the title array may hold at most
                    // the 11 entries given here; the last icon is listed twice.
                    int[] imgIds = {R.drawable.icon_menu_01
                            , R.drawable.icon_menu_02
                            , R.drawable.icon_menu_03
                            , R.drawable.icon_menu_04
                            , R.drawable.icon_menu_05
                            , R.drawable.icon_menu_06
                            , R.drawable.icon_menu_07
                            , R.drawable.icon_menu_08
                            , R.drawable.icon_menu_09
                            , R.drawable.icon_menu_10
                            , R.drawable.icon_menu_10
                            , };
                    List<MainActivityTitleMenuItemBean> mainActivityTitleMenuItemBeanList = new ArrayList<MainActivityTitleMenuItemBean>();
                    for (int i = 0; i < titles.length; i++) {
                        MainActivityTitleMenuItemBean mainActivityTitleMenuItemBean = new MainActivityTitleMenuItemBean(imgIds[i], titles[i]);
                        mainActivityTitleMenuItemBeanList.add(mainActivityTitleMenuItemBean);
                    }
                    menuPopwindow = new MenuPopwindow(MainActivity.this, mainActivityTitleMenuItemBeanList);
                    menuPopwindow.setOnItemClick(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The clicked row index decides which screen opens.
                            startActivity(getIntentByPosition(i));
                        }
                    });
                }
                menuPopwindow.showPopupWindow(MainActivity.this.titleRl);
            }
        });
        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any map type other than satellite, not only normal, switches to satellite on
                // click.
                if (aMap.getMapType() != AMap.MAP_TYPE_SATELLITE) {
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                } else {
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                }
            }
        });
        imageviewMenuFence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (devPositionInfoBean == null) {
                    Utils.showToast(MainActivity.this, "请先选择设备！！！");
                } else {
                    Intent intent = new Intent(MainActivity.this, GeoFenceActivity.class);
                    startActivity(intent);
                }
            }
        });

        Intent serviceIntent = new Intent(this, BackService.class);
        // BIND_AUTO_CREATE starts the service if needed, but backService is only set later in
        // onServiceConnected, which is why GetDevPositionInfo polls for it.
        bindService(serviceIntent, serviceConnection, Service.BIND_AUTO_CREATE);

    }

    /**
     * Maps a menu row index to its screen; rows 2, 3 and 9 share one activity and differ only in
     * the "type" extra, and any index outside 0 to 10 falls back to the screen of row 0.
     */
    private Intent getIntentByPosition(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(MainActivity.this, SetMasterControlNumActivity.class);
                break;
            case 1:
                intent = new Intent(MainActivity.this, WorkModeActivity.class);
                break;
            case 2:
                intent = new Intent(MainActivity.this, FangChaiAlertOrSheFangCheFangOrDuanYouDuanDianModeActivity.class);
                intent.putExtra("type", FangChaiAlertOrSheFangCheFangOrDuanYouDuanDianModeActivity.TYPE_FANG_CHAI_ALERT);
                break;
            case 3:
                intent = new Intent(MainActivity.this, FangChaiAlertOrSheFangCheFangOrDuanYouDuanDianModeActivity.class);
                intent.putExtra("type", FangChaiAlertOrSheFangCheFangOrDuanYouDuanDianModeActivity.TYPE_SHE_FANG_CHE_FANG);
                break;
            case 4:
                intent = new Intent(MainActivity.this, ChangeIPOrDomainActivity.class);
                break;
            case 5:
                intent = new Intent(MainActivity.this, SetUploadTimeIntervalActivity.class);
                break;
            case 6:
                intent = new Intent(MainActivity.this, SetDataUploadTimeActivity.class);
                break;
            case 7:
                intent = new Intent(MainActivity.this, WeekModeActivity.class);
                break;
            case 8:
                intent = new Intent(MainActivity.this, AlarmModeActivity.class);
                break;
            case 9:
                intent = new Intent(MainActivity.this, FangChaiAlertOrSheFangCheFangOrDuanYouDuanDianModeActivity.class);
                intent.putExtra("type", FangChaiAlertOrSheFangCheFangOrDuanYouDuanDianModeActivity.TYPE_DUAN_YOU_DUAN_DIAN_MODE);
                break;
            case 10:
                intent = new Intent(MainActivity.this, SetCustomCommandActivity.class);
                break;
            default:
                intent = new Intent(MainActivity.this, SetMasterControlNumActivity.class);
                break;
        }
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        unbindService(serviceConnection);
        EventBus.getDefault().unregister(this); //销毁EventBus
        // Without this the refresh runnable would keep reposting itself on the handler after the
        // activity is gone.
        handler.removeCallbacks(refreshDevPositionRunnable);
        MeldaTiaApp.getInstance().removeLogoutActivity(MainActivity.this);
        MeldaTiaApp.getInstance().removeExitAppActivity(MainActivity.this);
        if (meldaTiaMapInfoWindow != null) {
            // Stops the location work held by the info window adapter.
            meldaTiaMapInfoWindow.stopLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Created lazily by the title menu click listener.
     */
    private MenuPopwindow menuPopwindow;

    /**
     * ButterKnife sends clicks on all listed ids here; every action that needs a device checks for
     * one before starting a screen.
     */
    @OnClick({R.id.imageview_list, R.id.activity_main_alarm_info_iv, R.id.dev_location_iv, R.id.my_location_iv, R.id.activity_main_navi_iv, R.id.activity_main_track_iv, R.id.activity_main_personal_center_iv, R.id.tv_device_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_main_alarm_info_iv:
                if (devPositionInfoBean == null) {
                    Utils.showToast(MainActivity.this, "请先选择设备！！！");
                } else {
                    startActivity(new Intent(MainActivity.this, AlarmInfoActivity.class));
                }
                break;
            case R.id.activity_main_navi_iv:
                if (devPositionInfoBean == null) {
                    Utils.showToast(MainActivity.this, "请先选择设备！！！");
                } else {
                    Intent naviIntent = new Intent(MainActivity.this, GPSNaviActivity.class);
                    naviIntent.putExtra("endLatitude", devPositionInfoBean.getLati() + "");
                    naviIntent.putExtra("endLongitude", devPositionInfoBean.getLong() + "");
                    startActivity(naviIntent);
                }
                break;

            case R.id.activity_main_personal_center_iv:
                startActivity(new Intent(MainActivity.this, PersonalCenterActivity.class));
                break;
            case R.id.activity_main_track_iv:
                if (devPositionInfoBean == null) {
                    Utils.showToast(MainActivity.this, "请先选择设备！！！");
                } else {
                    startActivity(new Intent(MainActivity.this, TrackActivity.class));
                }
                break;
            case R.id.dev_location_iv:
                // This button checks devInfoBean, not devPositionInfoBean, so it works before any
                // position has arrived.
                if (devInfoBean == null) {
                    Utils.showToast(MainActivity.this, "请先选择设备！");
                    return;
                }
                // While my-location mode is on, a fresh fetch is queued, and showDevPosition turns
                // that mode off when the result comes; otherwise the click only toggles the info
                // window of the current device marker.
                if (aMap.isMyLocationEnabled()) {
                    ThreadPoolManager.getInstance().addTask(new GetDevPositionInfo(devInfoBean.getSChar()));
                } else {
                    // Prints true when the marker exists.
                    LogUtil.e("devPositionMarker == null?:" + (devPositionMarker != null));
                    if (devPositionMarker != null) {
                        if (devPositionMarker.isInfoWindowShown()) {
                            devPositionMarker.hideInfoWindow();
                        } else {
                            devPositionMarker.showInfoWindow();
                        }
                    }
                }
                break;
            case R.id.imageview_list:
                Intent positionManageIntent = new Intent(MainActivity.this, PositionerManageActivity2.class);
                // The chosen device comes back through onActivityResult with
                // REQUEST_CODE_POSITION_MANAGE.
                startActivityForResult(positionManageIntent, REQUEST_CODE_POSITION_MANAGE);
                break;
            case R.id.my_location_iv:
                // Hides the device marker and returns to my-location mode; that also pauses
                // fetching, since refreshDevPositionRunnable skips requests while my-location is
                // enabled.
                if (devPositionMarker != null) {
                    devPositionMarker.hideInfoWindow();
                    devPositionMarker.setVisible(false);
                }
                if (devPositionMarkerOptions != null) {
                    devPositionMarkerOptions.visible(false);
                }
                aMap.setMyLocationEnabled(true);
                break;
            case R.id.tv_device_id:
                if (devPositionInfoBean == null) {
                    Utils.showToast(MainActivity.this, "请先选择设备！！！");
                } else {
                    Intent devInfoIntent = new Intent(MainActivity.this, DevInfoActivity.class);
                    devInfoIntent.putExtra("devSN", devInfoBean.getSChar());
                    devInfoIntent.putExtra("devName", devInfoBean.getDevName());
                    // DevInfoActivity can return an edited name, which onActivityResult stores.
                    startActivityForResult(devInfoIntent, REQUEST_CODE_DEV_INFO);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_POSITION_MANAGE && resultCode == RESULT_CODE_POSITION_MANAGE) {
            if (data != null) {
                // The returned devSN is read and discarded; the fetch below uses
                // devInfoBean.getSChar(), so devInfoBean must already refer to the chosen device
                // when this result arrives.
                data.getStringExtra("devSN");
                String devName = data.getStringExtra("devName");
                setDevSNText(devName);
                LogUtil.e("devSN:" + devInfoBean.getSChar());
                LogUtil.e("devName:" + devName);
                ThreadPoolManager.getInstance().addTask(new GetDevPositionInfo(devInfoBean.getSChar()));
                // Removing pending callbacks first keeps picking a device twice from starting two
                // refresh loops; the loop's first run comes 5 s after this immediate fetch.
                handler.removeCallbacks(refreshDevPositionRunnable);
                handler.postDelayed(refreshDevPositionRunnable, 5000);
            }
        } else if (requestCode == REQUEST_CODE_DEV_INFO && resultCode == RESULT_CODE_DEV_INFO) {
            if (data != null) {
                String devName = data.getStringExtra("devName");
                if (devInfoBean != null) {
                    // Keeps the cached name current so later launches of DevInfoActivity pass the
                    // edited name.
                    devInfoBean.setDevName(devName);
                }
                setDevSNText(devName);
            }
        }
    }

    /**
     * A null name shows the app name instead of a blank label.
     */
    private void setDevSNText(String devName) {
        if (devName != null) {
            tvDeviceId.setText(devName);
        } else {
            tvDeviceId.setText(R.string.app_name);
        }
    }

    /**
     * Turns off my-location mode, then looks among the on-screen markers for one at exactly the
     * given coordinates so it can be reused; the camera then centres on the device at zoom 18,
     * tilt 0 and bearing 30.
     */
    private void showDevPosition(double latitude, double longitude, String title, String address) {
        if (aMap != null) {
            aMap.setMyLocationEnabled(false);
            //获取地图设备markers
            List<Marker> markers = aMap.getMapScreenMarkers();
            LatLng devLatLng = null;
            Marker markerTemp = null;
            MarkerOptions markerOptionsTemp = null;
            //设备已有位置
            if (markers != null && markers.size() > 0) {
                //设备已存在的markers
                for (int i = 0; i < markers.size(); i++) {
                    Marker marker = markers.get(i);
                    MarkerOptions markerOptions = marker.getOptions();
                    LatLng position = markerOptions.getPosition();
                    // Exact double comparison: 30.0,120.0 matches only a marker at exactly
                    // 30.0,120.0, and a point at 30.00001 gets a new marker.
                    if (position.latitude == latitude && position.longitude == longitude) {
                        devLatLng = position;
                        markerTemp = marker;
                        markerOptionsTemp = markerOptions;
                        break;
                    }

                }
            }
            if (devLatLng == null) {
                devLatLng = new LatLng(latitude, longitude);
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(devLatLng, 18, 0, 30));
            aMap.moveCamera(cameraUpdate);
            drawMarkers(devLatLng, markerTemp, markerOptionsTemp, title, address);
        }
    }

    /**
     * Hides, but never removes, the previous device marker, so old markers stay on the map and can
     * be matched again if the device returns to exactly the same point. A matched marker is
     * revived with a new snippet; otherwise a new azure marker is added.
     */
    private void drawMarkers(LatLng devLatLng, Marker markerTemp, MarkerOptions markerOptionsTemp, String title, String address) {
        if (devPositionMarkerOptions != null) {
            devPositionMarkerOptions.visible(false);
        }
        if (devPositionMarker != null) {
            devPositionMarker.setVisible(false);
            devPositionMarker.hideInfoWindow();
        }
        if (markerTemp != null && markerOptionsTemp != null) {
            // A reused marker keeps its old title; only its snippet is updated.
            devPositionMarkerOptions = markerOptionsTemp;
            devPositionMarker = markerTemp;
            devPositionMarker.setSnippet(address);
            devPositionMarkerOptions.visible(true);
            devPositionMarker.setVisible(true);
            devPositionMarker.showInfoWindow();
        } else {
            devPositionMarkerOptions = new MarkerOptions();
            devPositionMarkerOptions.position(devLatLng);
            devPositionMarkerOptions.title(title);
            devPositionMarkerOptions.snippet(address);
            devPositionMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));

            devPositionMarkerOptions.draggable(false);
            devPositionMarkerOptions.visible(true);
            devPositionMarker = aMap.addMarker(devPositionMarkerOptions);
            devPositionMarker.showInfoWindow();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole app through the app singleton instead of just finishing this
        // screen.
        MeldaTiaApp.getInstance().exitApp();
    }

    /**
     * Called on the main thread, while backService is read from pool threads in
     * GetDevPositionInfo.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("MainActivity", "已连接上服务");
            MainActivity.this.backService = ((BackService.MyBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MainActivity.this.backService = null;
        }
    };

    /**
     * Runs on a ThreadPoolManager thread; the SN is captured at construction, so a task already
     * queued still asks for the device chosen when it was created.
     */
    private class GetDevPositionInfo implements Runnable {
        private String devSN;

        public GetDevPositionInfo(String devSN) {
            this.devSN = devSN;
        }

        @Override
        public void run() {
            // wait until the service is bound
            while (backService == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            backService.getDevPositionInfo(devSN);
        }
    }

    /**
     * Reposts itself every REFRESH_DEV_POSITION_TIME seconds and queues a fetch only when a device
     * SN is set and my-location mode is off; for example, a device picked at 0 s is fetched at
     * once and again at 5 s, 10 s and so on.
     */
    Runnable refreshDevPositionRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (devInfoBean != null && !TextUtils.isEmpty(devInfoBean.getSChar()) && !aMap.isMyLocationEnabled()) {
                    //刷新设备位置
                    LogUtil.e("=======刷新设备位置！========");
                    ThreadPoolManager.getInstance().addTask(new GetDevPositionInfo(devInfoBean.getSChar()));
                }
                // Because the repost is inside the try, an exception thrown earlier in run skips
                // it and ends the loop until onActivityResult posts it again.
                handler.postDelayed(this, REFRESH_DEV_POSITION_TIME * 1000);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };
}
