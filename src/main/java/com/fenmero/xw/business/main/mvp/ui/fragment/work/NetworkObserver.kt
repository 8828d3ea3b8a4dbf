/*
 * Watches Wi-Fi and cellular connectivity while a WorkFragment is alive and asks it to re-check
 * the network when one appears, is lost or is reported unavailable. The callback is registered on
 * ON_CREATE and unregistered on ON_DESTROY through the host activity's ConnectivityManager. Each
 * callback event posts fragment.checkNet() to the main looper, so the check runs on the main
 * thread whatever thread delivers the event.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper

class NetworkObserver(private val fragment: WorkFragment) :
    LifecycleObserver {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Kept as a field because unregisterNetworkCallback must receive the same instance that was
     * registered.
     */
    val obj = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            check()
        }

        override fun onUnavailable() {
            super.onUnavailable()
            check()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            check()
        }
    }

    private fun check() {
        // Posting, not calling directly, moves the check onto the main thread.
        handler.post({
            fragment.checkNet()
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(lifecycleOwner: LifecycleOwner) {
        (fragment.activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let {
            // With two transport types added, a network carrying either Wi-Fi or cellular matches
            // the request.
            it.registerNetworkCallback(
                NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)//WiFi
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)//蜂窝网络
                    .build(),
                obj
            )
        }
    }

    /**
     * Uses the same obj registered in onCreate, so both events must resolve a ConnectivityManager.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(lifecycleOwner: LifecycleOwner) {
        (fragment.activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let {
            it.unregisterNetworkCallback(obj)
        }
    }
}
