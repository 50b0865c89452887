/*
 * Keeps static flags for overall, wifi, mobile and "fast" connectivity. checkNetworkConnectivity
 * recomputes them by querying the active network for each flag, and NetworkReceiver calls it on
 * each broadcast it receives. The public getters only read the cached flags. They report false
 * until the first check and stay stale between checks. Separately, the class reads the wifi IP and
 * MAC addresses directly from WifiManager.
 */
package com.jaldevex.me.commons.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    /**
     * Cached results shared by the private checks, which write them, and the public getters, which
     * read them. Static fields are not synchronized, so the values are only as fresh as the last
     * check.
     */
    private static boolean isOnLine = false;
    private static boolean wifiConnected = false;
    private static boolean mobileConnected = false;
    private static boolean fastConnected = false;

    private NetworkUtil() {
    }

    /**
     * Get the network info
     */
    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * 扫描并更新网络连接状态
     */
    public static void checkNetworkConnectivity(Context context) {
        // Each check asks ConnectivityManager again, so the four flags come from separate
        // snapshots and may disagree if the network changes during the call.
        isConnected(context);
        isConnectedMobile(context);
        isConnectedWifi(context);
        isConnectedFast(context);
    }

    /**
     * Check if there is any connectivity
     */
    private static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // No active network yields null info, which counts as offline.
        isOnLine = (info != null && info.isConnected());
        return isOnLine;
    }

    /**
     * Check if there is any connectivity to a Wifi network
     */
    private static boolean isConnectedWifi(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        wifiConnected =
                (info != null && info.isConnected() && info.getType()
                        == ConnectivityManager.TYPE_WIFI);
        return wifiConnected;
    }

    /**
     * Check if there is any connectivity to a mobile network
     */
    private static boolean isConnectedMobile(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        mobileConnected =
                (info != null && info.isConnected() && info.getType()
                        == ConnectivityManager.TYPE_MOBILE);
        return mobileConnected;
    }

    /**
     * Check if there is fast connectivity
     */
    private static boolean isConnectedFast(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // The connection must be up and also pass the type and subtype rule in isConnectionFast.
        fastConnected = (info != null
                && info.isConnected()
                && isConnectionFast(info.getType(), info.getSubtype()));
        return fastConnected;
    }

    /**
     * Check if the connection is fast
     *
     * @param type 网络类型（wifi、mobile）
     * @param subType 子网络类型
     */
    private static boolean isConnectionFast(int type, int subType) {
        // Any wifi network counts as fast. Mobile networks are judged by subtype, and any other
        // type, such as ethernet, is reported slow.
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // 2G-era subtypes such as GPRS, EDGE, CDMA, 1xRTT and iDEN are slow. The 3G and LTE
            // family are fast. Any subtype not listed, including newer ones, falls to the default
            // and is reported slow.
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获得当前连接的网络Ip地址
     */
    @SuppressLint("MissingPermission")
    public static String getIpAddress(Context context) {
        int ipAddress = 0;
        try {
            ipAddress =
                    ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
                            .getIpAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return "0.0.0.0";
        }
        // The int holds the address with its first octet in the low byte, so the shifts go from
        // low to high. For example, 0x0100A8C0 gives 192.168.0.1.
        return String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
                (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
    }

    /**
     * 获取当前是否连接
     */
    public static boolean isConnected() {
        return isOnLine;
    }

    /**
     * 获取当前是否已经连接移动网络
     */
    public static boolean isMobileConnected() {
        return mobileConnected;
    }

    /**
     * 获取当前是否wifi为连接状态
     */
    public static boolean isWifiConnected() {
        return wifiConnected;
    }

    /**
     * 获取MAC地址
     */
    public static String macAddress(Context context) {
        // This default is returned only when there is no WifiInfo. Otherwise whatever
        // getMacAddress returns, including null, is passed through.
        String address = "02:00:00:00:00:00";
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        if (wi == null) return address;
        address = wi.getMacAddress();
        return address;
    }

    /**
     * 网络变化监听类
     */
    public static class NetworkReceiver extends BroadcastReceiver {
        /**
         * Refreshes the cached flags on every broadcast, whatever the intent's action.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkUtil.checkNetworkConnectivity(context);
        }
    }
}
