/*
 * Four Context extensions take one snapshot of connectivity from ConnectivityManager. Each
 * branches on API level: below M they read NetworkInfo, from M on they inspect the
 * NetworkCapabilities of the active network. Any null lookup returns false early.
 */
package com.bradezo.network.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

/**
 * 是否有网络
 */
fun Context.hasInternet(): Boolean {
    val mConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetwork exists only from API 23, so older devices use NetworkInfo.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        val ni = mConnectivityManager.activeNetworkInfo ?: return false
        // isAvailable means a connection is possible, not that one is established.
        return ni.isAvailable
    } else {
        val network = mConnectivityManager.activeNetwork ?: return false
        val capabilities =
            mConnectivityManager.getNetworkCapabilities(network) ?: return false
        // INTERNET is what the network claims to offer; unlike VALIDATED it is not confirmed.
        if(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)){
            return true
        }
    }
    return false
}

/**
 * 网络是否已验证可用
 */
fun Context.hasValidateInternet(): Boolean {
    val mConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        val ni = mConnectivityManager.activeNetworkInfo ?: return false
        // Older APIs have no validation flag, so connected state is the nearest check.
        return ni.isConnected
    } else {
        val network = mConnectivityManager.activeNetwork ?: return false
        val capabilities =
            mConnectivityManager.getNetworkCapabilities(network) ?: return false
        // VALIDATED is set only after the system confirms working internet, so captive portals
        // give false.
        if(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)){
            return true
        }
    }
    return false
}


/**
 * 当前连接是否是wifi
 */
fun Context.isWifiConnected(): Boolean {
    val mConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        // Pre-M this looks up the Wi-Fi interface by type, not the active network, and checks
        // availability only.
        val ni: NetworkInfo = mConnectivityManager
            .getNetworkInfo(ConnectivityManager.TYPE_WIFI) ?: return false

        return ni.isAvailable
    } else {
        val network = mConnectivityManager.activeNetwork ?: return false
        val capabilities =
            mConnectivityManager.getNetworkCapabilities(network) ?: return false
        // Only the active network counts here, so Wi-Fi that is not the default network yields
        // false.
        if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
            return true
        }
    }
    return false
}

/**
 * 连接的是否是数据网络
 */
fun Context.isMobileConnected(): Boolean {
    val mConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        val ni: NetworkInfo = mConnectivityManager
            .getNetworkInfo(ConnectivityManager.TYPE_MOBILE) ?: return false

        return ni.isAvailable
    } else {
        val network = mConnectivityManager.activeNetwork ?: return false
        val capabilities =
            mConnectivityManager.getNetworkCapabilities(network) ?: return false
        if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
            return true
        }
    }
    return false
}
