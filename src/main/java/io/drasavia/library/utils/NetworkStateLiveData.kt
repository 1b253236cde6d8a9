/*
 * Reports whether the active network has internet capability. It checks once when the first
 * observer becomes active, then follows default-network callbacks until the last observer leaves,
 * so registering and unregistering must stay paired.
 */
package io.drasavia.library.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData

/**
 * True while the device has a network that reaches the internet; updates while observed.
 */
class NetworkStateLiveData(context: Context) : LiveData<Boolean>() {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = postValue(true)
        // A lost network may already have a replacement, so the state is checked again rather than
        // set to false.
        override fun onLost(network: Network) = postValue(isConnected())
    }

    private fun isConnected(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    override fun onActive() {
        super.onActive()
        // Set directly before registering, so observers get a value at once instead of waiting for
        // a callback.
        value = isConnected()
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
