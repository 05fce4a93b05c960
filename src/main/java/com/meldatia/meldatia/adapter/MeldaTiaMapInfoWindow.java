/*
 * Builds the custom AMap info window for a device marker, reading the device's status from JSON
 * stored in the marker's snippet and filling labels from it. Each request inflates a fresh layout
 * and rebinds the view fields to it, so the two asynchronous listeners always write into the most
 * recently built window. The reverse-geocode listener fills in the address. The location listener
 * is fed by a repeating high-accuracy location client started in the Context constructor, and it
 * updates the distance between the phone and the last shown device. The owner should call
 * stopLocation when the map goes away, to stop and release that client.
 */
package com.meldatia.meldatia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.meldatia.meldatia.MeldaTiaApp;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.bean.DevPositionInfoBean;
import com.meldatia.meldatia.utils.LogUtil;
import com.meldatia.meldatia.utils.Utils;
import com.google.gson.Gson;

public class MeldaTiaMapInfoWindow implements AMap.InfoWindowAdapter {

    @BindView(R.id.equ_state_tv)
    TextView equStateTv;
    @BindView(R.id.on_line_tv)
    TextView onLineTv;
    @BindView(R.id.acc_state_tv)
    TextView accStateTv;
    @BindView(R.id.power_tv)
    TextView powerTv;
    @BindView(R.id.pos_type_tv)
    TextView posTypeTv;
    @BindView(R.id.car_distance_tv)
    TextView carDistanceTv;
    @BindView(R.id.pos_time_tv)
    TextView posTimeTv;
    @BindView(R.id.signal_time_tv)
    TextView signalTimeTv;
    @BindView(R.id.real_time_location_tv)
    TextView realTimeLocationTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.speed_tv)
    TextView speedTv;
    /**
     * The application's base context, not the constructor argument; it is used to inflate layouts
     * and to create the location client.
     */
    private Context mContext;
    // 解除装置状态
    private final String EQU_STATE_YI_CHAI_CHU = "0";
    /**
     * Compared against equState together with the value above; any other value leaves the label as
     * the layout set it.
     */
    private final String EQU_STATE_WEI_CHAI_CHU = "1";
    // 状态-离线
    private final String STATE_OFFLINE = "0";
    // 状态-在线
    private final String STATE_ONLINE = "1";
    // ACC状态-未知
    private final String ACC_STATE_UNKNOW = "0";
    // 定位类型-GPS
    private final String POS_TYPE_GPS = "1";
    // 定位类型-WIFI
    private final String POS_TYPE_WIFI = "2";
    // 定位类型-LBS
    private final String POS_TYPE_LBS = "3";
    /**
     * Receives the reverse-geocoding results requested in initView; forward geocode results are
     * ignored.
     */
    private GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            // A failed or empty lookup leaves the address label showing whatever it held before.
            if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                return;
            }
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            String address = regeocodeAddress.getFormatAddress();
            // Writes into whichever window was bound most recently, because initView rebinds this
            // field on every request.
            realTimeLocationTv.setText(address);
        }
    };
    /**
     * Set by initView. The location listener reads it on every fix, so the distance follows the
     * most recently shown marker; until a window has been shown, a fix changes nothing.
     */
    private LatLng devLatLng;
    private AMapLocationClient mLocationClient;
    /**
     * Called on each fix while the client runs; it logs every call but only acts once a device
     * position has been recorded.
     */
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            LogUtil.e("aMapLocation == null?:" + (aMapLocation == null));
            if (aMapLocation != null && devLatLng != null) {
                LogUtil.e("aMapLocation.getErrorCode():" + aMapLocation.getErrorCode());
                // Error code 0 means success; any other code is only logged, and the distance
                // label keeps its last value.
                if (aMapLocation.getErrorCode() == 0) {
                    LogUtil.e("===========定位成功========");
                    double lati = aMapLocation.getLatitude();
                    double lon = aMapLocation.getLongitude();
                    LatLng myLatlng = new LatLng(lati, lon);
                    //获取两点间距离
                    float distance = AMapUtils.calculateLineDistance(myLatlng, devLatLng);
                    // Converts metres to kilometres with two decimals, e.g. 2500 m gives 2.5,
                    // shown as 2.50km.
                    String kmStr = String.format("%.2f", distance / 1000);
                    carDistanceTv.setText(kmStr + "km");
                } else {
                    //定位失败
                    LogUtil.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };
    private AMapLocationClientOption mLocationOption;
    private GeocodeSearch geocodeSearch;

    /**
     * Creates neither a geocoder nor a location client, so with this constructor the listeners
     * never receive results.
     */
    public MeldaTiaMapInfoWindow() {
        mContext = MeldaTiaApp.getInstance().getBaseContext();
    }

    /**
     * The given context backs the geocoder, while layouts and the location client use the
     * application context.
     */
    public MeldaTiaMapInfoWindow(Context context) {
        mContext = MeldaTiaApp.getInstance().getBaseContext();
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        // Starts repeated fixes every 2000 ms in high-accuracy mode, with mock locations disabled;
        // they keep running until stopLocation is called.
        initLocation();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is built for every request, replacing the previous binding.
        return initView(marker);
    }


    @Override
    public View getInfoContents(Marker marker) {
        // Null here, because getInfoWindow already supplies the whole window.
        return null;
    }

    @NonNull
    private View initView(Marker marker) {
        // Inflated without a parent; the returned view becomes the info window itself.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_che_guan_jia_map_infowindow, null);
        // Rebinds the view fields to this newly inflated layout, so later listener updates land in
        // this window.
        ButterKnife.bind(this, view);
        String title = marker.getTitle();
        titleTv.setText(title);
        // devPositionInfoBean json格式
        String snippet = marker.getSnippet();
        LogUtil.e("MeldaTiaMapInfoWindow snippet:" + snippet);
        Gson gson = new Gson();
        // The snippet is expected to hold DevPositionInfoBean JSON whose status fields are
        // non-null, since each one is compared with equals below.
        DevPositionInfoBean devPositionInfoBean = gson.fromJson(snippet, DevPositionInfoBean
                .class);
        LogUtil.e("devPositionInfoBean.getEquState():" + devPositionInfoBean.getEquState());
        // 解除装置状态
        if (devPositionInfoBean.getEquState().equals(EQU_STATE_YI_CHAI_CHU)) {
            // Values other than the two known codes leave the label as laid out.
            equStateTv.setText("已拆除");
        } else if (devPositionInfoBean.getEquState().equals(EQU_STATE_WEI_CHAI_CHU)) {
            equStateTv.setText("未拆除");
        }
        // 在线状态
        if (devPositionInfoBean.getOnline().equals(STATE_OFFLINE)) {
            onLineTv.setText("离线");
        } else if (devPositionInfoBean.getOnline().equals(STATE_ONLINE)) {
            onLineTv.setText("在线");
        }
        // ACC状态
        if (devPositionInfoBean.getAccState().equals(ACC_STATE_UNKNOW)) {
            // ACC is only labelled for the unknown code; other values keep the layout's text.
            accStateTv.setText("未知");
        }
        // 定位类型
        if (devPositionInfoBean.getPosType().equals(POS_TYPE_GPS)) {
            // Maps 1, 2 and 3 to GPS, WIFI and LBS; an unknown type leaves the label unchanged.
            posTypeTv.setText("GPS");
        } else if (devPositionInfoBean.getPosType().equals(POS_TYPE_WIFI)) {
            posTypeTv.setText("WIFI");
        } else if (devPositionInfoBean.getPosType().equals(POS_TYPE_LBS)) {
            posTypeTv.setText("LBS");
        }
        // 终端电量
        powerTv.setText(devPositionInfoBean.getPower());
        // 定位时间
        posTimeTv.setText(Utils.formatTimeInInfoWindow(devPositionInfoBean.getPosTime()));
        // 信号时间
        signalTimeTv.setText(Utils.formatTimeInInfoWindow(devPositionInfoBean.getSignalTime()));
        // 速度
        speedTv.setText(devPositionInfoBean.getSpeed() + "");
        // 实时位置 根据经纬度逆地理编码成地址
        Utils.getAddressByLatlng(geocodeSearch, new LatLng(devPositionInfoBean.getLati(),
                devPositionInfoBean.getLong()));
        // 记录设备位置，用于计算两点间距离
        devLatLng = new LatLng(devPositionInfoBean.getLati(), devPositionInfoBean.getLong());

        // The address lookup has only been requested so far; the address and the distance arrive
        // later through the listeners, after devLatLng was set above.
        return view;
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(aMapLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode
                .Hight_Accuracy);

        // 返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Stops fixes and releases the client; nothing in this class restarts it, so the distance
        // stops updating after this call.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
}
