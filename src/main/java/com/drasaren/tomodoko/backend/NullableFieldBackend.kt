/*
 * Lazily builds a Retrofit client with 10-second timeouts and the shared auth interceptors,
 * authenticator and DNS selector. Its Gson converter writes null properties out explicitly.
 * Endpoints served through it can therefore tell a field set to null apart from a missing field.
 * The base URL is fixed when the client is first accessed.
 */
package com.drasaren.tomodoko.backend

import android.content.Context
import com.google.gson.GsonBuilder
import com.drasaren.tomodoko.auth.BffAuthManager
import com.drasaren.tomodoko.auth.HostManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NullableFieldBackend(
    appContext: Context,
) {
    private val bffAuthManager by lazy { BffAuthManager.getInstance(appContext) }

    // Created lazily on first access.
    val retrofit: Retrofit by lazy {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(bffAuthManager.authTokenInterceptor)
            .addInterceptor(bffAuthManager.retryWithFallbackInterceptor)
            .authenticator(bffAuthManager.tokenAuthenticator)
            .dns(DnsSelector())
            .build()

        // With serializeNulls, a body property holding null is sent as "field": null rather than
        // being dropped from the JSON.
        val gson = GsonBuilder().serializeNulls().create()

        // The custom Gson must be passed in here. Without it, the converter would fall back to the
        // default settings and drop nulls again.
        Retrofit.Builder()
            .baseUrl(HostManager.getCurrentHost())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }
}
