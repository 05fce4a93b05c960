/*
 * Eagerly created singleton that reports whether the device has a connected active network. It
 * queries the application's ConnectivityManager on every call.
 */
package com.meldatia.meldatia.tcp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meldatia.meldatia.MeldaTiaApp;

/**
 * 网络状态
 */
public class NetManager {
    private static NetManager netManager = new NetManager();

    public static NetManager instance() {
        return netManager;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) MeldaTiaApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
