/*
 * Builds a Retrofit client for OriginalBackend against HostManager's current host, with 10-second
 * timeouts and DnsSelector resolution.
 */
package com.drasaren.tomodoko.backend

import com.drasaren.tomodoko.auth.HostManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory(private val backend: OriginalBackend) : () -> Retrofit {
    override fun invoke(): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .writeTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .addInterceptor(backend.bffAuthManager.retryWithFallbackInterceptor)
            .dns(DnsSelector())
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl(HostManager.getCurrentHost())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return retrofit
    }
}
