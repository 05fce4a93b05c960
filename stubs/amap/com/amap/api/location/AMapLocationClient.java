// Stand-in for the AMap location SDK's AMapLocationClient: hands on to Android's LocationManager
// (GPS provider, the option's interval, callbacks on the main looper) and passes each fix to the
// listener as an AMapLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final LocationListener gpsListener = location -> {
        if (option.onceLocation) {
            stopLocation();
        }
        listener.onLocationChanged(new AMapLocation(location));
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0,
                gpsListener, Looper.getMainLooper());
    }

    public void stopLocation() {
        locationManager.removeUpdates(gpsListener);
    }

    public void onDestroy() {
        stopLocation();
    }
}
