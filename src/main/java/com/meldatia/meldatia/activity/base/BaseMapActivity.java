/*
 * Base activity that forwards each lifecycle step to the AMap MapView bound from its layout. It
 * exposes the view's AMap once the map is created. mapView is first used after super.onCreate
 * returns, and subclasses should likewise touch aMap only after calling super.onCreate.
 */
package com.meldatia.meldatia.activity.base;

import android.os.Bundle;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.meldatia.meldatia.R;

/**
 * 带标题栏和地图的Activity基类，管理地图的生命周期。布局中需要有id为mapview的MapView。
 */
public abstract class BaseMapActivity extends BaseCommonAppCompatActivity {

    @BindView(R.id.mapview)
    MapView mapView;

    protected AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        // Read after mapView.onCreate, so the map the view returns has already been created.
        aMap = mapView.getMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state goes into the same bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
