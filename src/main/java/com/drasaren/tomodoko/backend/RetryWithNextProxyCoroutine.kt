package com.drasaren.tomodoko.backend

import android.util.Log
import com.drasaren.tomodoko.data.BffProxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun RealtimeServer.retryWithNextProxy(
    coroutineScope: CoroutineScope,
    proxies: List<BffProxy>
) = coroutineScope.launch {
    try {
        // Only increment index if we currently have a proxy
        if (currentProxy != null) {
            currentProxyIndex++
        }

        // With three proxies and the index at 2, the index becomes 3 and wraps to 0. An empty list
        // always resets it to 0.
        if (currentProxyIndex < proxies.size) {
            // Move to next proxy in the list
            val nextProxy = proxies[currentProxyIndex]
            Log.i(
                "RealtimeServer", "Retrying with next proxy: ${nextProxy.ip}:${nextProxy.port}"
            )
        } else {
            // Wrap around to the beginning
            currentProxyIndex = 0
            Log.e(
                "RealtimeServer", "No more proxies available or no proxies configured"
            )
        }

        // Reset reconnection state before retry
        resetReconnectionState()

        // Always attempt to retry connection, even if current proxy is null (fallback scenario)
        initializeSocket(true)
    } finally {
        // Cleared in finally so a failure in initializeSocket cannot leave the reconnecting flag
        // set.
        isReconnecting = false
    }
}
