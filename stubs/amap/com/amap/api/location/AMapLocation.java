// Stand-in for the AMap location SDK's AMapLocation: an Android Location fix. Only successful fixes
// are made, so the error code is always 0.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }
}
