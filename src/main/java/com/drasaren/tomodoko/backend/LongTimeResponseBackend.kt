/*
 * Lazily builds a Retrofit client with 180-second read and write timeouts for requests that can
 * run long. It shares its auth interceptors, token authenticator and DNS selector with the other
 * backends. The base URL is read from HostManager only once, on first access, so a host change
 * after that does not reach this instance.
 */
package com.drasaren.tomodoko.backend

import android.content.Context
import com.drasaren.tomodoko.auth.BffAuthManager
import com.drasaren.tomodoko.auth.HostManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit instance with a 180s write and read timeout.
 */
class LongTimeResponseBackend(private val appContext: Context) {
    /**
     * Lazy, so the singleton is first fetched only when the client is built.
     */
    private val bffAuthManager by lazy { BffAuthManager.getInstance(appContext) }

    // Created lazily on first access.
    val retrofit: Retrofit by lazy {
        // Interceptors run in the order they are added, so the auth token is attached before the
        // retry-with-fallback step. The authenticator handles responses that the server rejects
        // for authentication.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(180, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS)
            .addInterceptor(bffAuthManager.authTokenInterceptor)
            .addInterceptor(bffAuthManager.retryWithFallbackInterceptor)
            .authenticator(bffAuthManager.tokenAuthenticator)
            .dns(DnsSelector())
            .build()

        // Gson uses its default settings, so properties that are null are left out of request
        // bodies.
        Retrofit.Builder()
            .baseUrl(HostManager.getCurrentHost())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
