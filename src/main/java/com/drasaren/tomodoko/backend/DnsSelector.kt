/*
 * Resolves hostnames for OkHttp through the system resolver and puts IPv4 addresses before IPv6
 * ones.
 */
package com.drasaren.tomodoko.backend

import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import okhttp3.Dns
import java.net.Inet6Address
import java.net.InetAddress

class DnsSelector : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            // IPv4 addresses first, IPv6 addresses last
            Dns.SYSTEM.lookup(hostname).sortedBy { it is Inet6Address }
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
            // A failed lookup is recorded and yields an empty list instead of the exception.
            emptyList()
        }
    }
}
