/*
 * Builds a Retrofit instance each time it is invoked as a function. The OkHttp client has
 * 10-second connect, write and read timeouts, the manager's retry-with-fallback interceptor and a
 * DnsSelector resolver.
 */
package com.drasaren.tomodoko.mbid

import com.drasaren.tomodoko.auth.HostManager
import com.drasaren.tomodoko.backend.DnsSelector
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory(private val manager: MBIDManager) : () -> Retrofit {
    override fun invoke(): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .writeTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .addInterceptor(manager.bffAuthManager.retryWithFallbackInterceptor)
            .dns(DnsSelector())
            .build()
        // The base URL is read from HostManager on each invoke, so a host change only affects
        // instances built afterwards.
        return Retrofit.Builder()
            .baseUrl(HostManager.getCurrentHost())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
