/*
 * Registers a connectivity receiver in the constructor and sorts each broadcast into one of three
 * states by reading the active network. The owner must call onDestroy once it goes away, otherwise
 * the receiver stays registered with the context.
 */
package com.lc.zhongjiang.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports the network state to the callback on every connectivity change, from construction
 * until onDestroy.
 */
public class WifiSwitch_Presenter {
    public static final int STATE_NONE = 0;
    public static final int STATE_WIFI = 1;
    public static final int STATE_MOBILE = 2;

    private Context context;
    private WifiSwitch_Interface callback;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // No active network and a network not yet connected both count as STATE_NONE. Any
            // connected type other than Wi-Fi is reported as STATE_MOBILE.
            if (info == null || !info.isConnected()) {
                callback.wifiSwitchState(STATE_NONE);
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                callback.wifiSwitchState(STATE_WIFI);
            } else {
                callback.wifiSwitchState(STATE_MOBILE);
            }
        }
    };

    public WifiSwitch_Presenter(Context context, WifiSwitch_Interface callback) {
        this.context = context;
        this.callback = callback;
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void onDestroy() {
        // Setting context to null turns a second onDestroy into a no-op instead of a second
        // unregister, which would throw.
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }
}
