package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

/**
 * Whether the device has a network connection, as live data. register starts listening; the
 * current state is posted at once and again on every change.
 */
object NetworkMonitor : LiveData<Boolean>() {

    private var registered = false

    fun register(context: Context) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        postValue(connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false)
        if (registered) return
        registered = true
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = postValue(true)

            override fun onLost(network: Network) = postValue(false)
        })
    }
}
