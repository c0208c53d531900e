/*
 * Resolves hostnames through the system DNS and records the result with the socket logging
 * handler.
 */
package com.drasaren.tomodoko.backend

import com.drasaren.tomodoko.backend.rts.SocketLoggingHandler
import com.drasaren.tomodoko.utility.logToCrashlytics
import java.net.Inet6Address
import java.net.InetAddress
import okhttp3.Dns

class RTSDnsLookUpRecorder(private val loggingHandler: SocketLoggingHandler): Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        var addresses = listOf<InetAddress>()
        try {
            // sortedBy on a Boolean puts false first and keeps the order within each group, so
            // [v6a, v4a, v6b] becomes [v4a, v6a, v6b].
            addresses = Dns.SYSTEM.lookup(hostname).sortedBy { it is Inet6Address }
            loggingHandler.recordDnsLookupAddresses(addresses)
        } catch (exception: Exception) {
            logToCrashlytics("fail to get dns lookup result with exception: ${exception.message}")
            // A failed lookup is logged, and an empty list is returned instead of throwing.
            addresses = listOf()
        }
        return addresses
    }
}
