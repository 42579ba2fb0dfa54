package com.lc.zhongjiang.util;

/**
 * Receives WifiSwitch_Presenter's network state: WifiSwitch_Presenter.STATE_WIFI,
 * STATE_MOBILE or STATE_NONE.
 */
public interface WifiSwitch_Interface {
    /**
     * Called on every connectivity broadcast, so the same state can arrive several times in a row.
     */
    void wifiSwitchState(int state);
}
