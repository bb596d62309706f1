/*
 * Runs the Context network extensions under Robolectric by setting fake capabilities, or on the
 * older path fake NetworkInfo, on the shadow ConnectivityManager. The tests check how internet,
 * validation and Wi-Fi or mobile transport are reported.
 */
package com.bradezo.network

import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import android.net.NetworkCapabilities.*
import android.os.Build
import com.bradezo.network.utils.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class NetworkExtTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(ConnectivityManager::class.java)!!

    /**
     * Replaces the active network's capabilities with a new set, so each call starts from only the
     * given flags and one transport, which is Wi-Fi unless another is given.
     */
    private fun activate(vararg flags: Int, transport: Int = TRANSPORT_WIFI) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        flags.forEach { shadowOf(capabilities).addCapability(it) }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    @Test
    fun internetIsValidatedOnlyWithValidated() {
        activate(NET_CAPABILITY_INTERNET)
        // INTERNET alone counts as internet but not as validated internet.
        assertEquals(true to false, context.hasInternet() to context.hasValidateInternet())
        activate(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED)
        assertEquals(true to true, context.hasInternet() to context.hasValidateInternet())
        // With no active network info, both checks are expected to report false.
        shadowOf(manager).setActiveNetworkInfo(null)
        assertEquals(false to false, context.hasInternet() to context.hasValidateInternet())
    }

    @Test
    fun transportTellsWifiFromMobile() {
        activate(transport = TRANSPORT_WIFI)
        assertEquals(true to false, context.isWifiConnected() to context.isMobileConnected())
        // Cellular transport with no capability flags is still expected to count as mobile and not
        // as Wi-Fi.
        activate(transport = TRANSPORT_CELLULAR)
        assertEquals(false to true, context.isWifiConnected() to context.isMobileConnected())
    }

    @Test
    fun beforeApi23ReadsNetworkInfo() {
        // Setting SDK_INT to 22 sends the extensions down their path for releases before API 23,
        // where they read NetworkInfo instead of NetworkCapabilities.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 22)
        val wifi = ShadowNetworkInfo.newInstance(null, TYPE_WIFI, 0, true, false)
        shadowOf(manager).setActiveNetworkInfo(wifi)
        shadowOf(manager).setNetworkInfo(TYPE_WIFI, wifi)
        // With no mobile NetworkInfo, isMobileConnected is expected to be false.
        shadowOf(manager).setNetworkInfo(TYPE_MOBILE, null)
        // On this path validated internet is expected to be false even though Wi-Fi is active.
        assertEquals(true to false, context.hasInternet() to context.hasValidateInternet())
        assertEquals(true to false, context.isWifiConnected() to context.isMobileConnected())
    }
}
