package com.drasaren.tomodoko.backend

import android.content.Context
import android.net.ConnectivityManager

/**
 * What the realtime diagnosis report says about the device's network.
 */
object InternetConnectivityDiagnosis {
    fun getNetworkCapability(context: Context): String {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        return manager?.getNetworkCapabilities(manager.activeNetwork)?.toString() ?: "no active network"
    }
}
