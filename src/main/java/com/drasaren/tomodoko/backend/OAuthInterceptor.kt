/*
 * Adds app identification, locale and platform headers to every outgoing request, plus an
 * Authorization header whenever a token is available. It reads the token synchronously through the
 * controller on every request.
 */
package com.drasaren.tomodoko.backend

import android.os.Build
import com.drasaren.tomodoko.auth.SynchronousAuthTokenController
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * tokenType is the prefix placed before the token in the Authorization header.
 */
class OAuthInterceptor(
    private val tokenType: String,
    private val controller: SynchronousAuthTokenController,
) : Interceptor {
    /**
     * Built once per interceptor, e.g. "tomodoko/0.10.68 (com.drasaren.tomodoko; build:10068;
     * Android 34)"; keep in step with X-BFF-Version.
     */
    private val userAgent = buildString {
        // The app name, version, package and build number are hard-coded here and in the X-BFF
        // headers, so a version change must update both places.
        append("tomodoko")
        append("/")
        append("0.10.68")
        append(" ")
        append("(")
        append("com.drasaren.tomodoko")
        append("; ")
        append("build").append(":").append(10068)
        append("; ")
        // Reads the SDK level at construction time, giving e.g. "Android 34" on API 34.
        append("Android ").append(Build.VERSION.SDK_INT)
        append(")")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Called for every request, so each request picks up whatever token the controller holds
        // at that moment.
        val authToken = controller.getToken()
        // Built from the default locale at request time. For English in the US this gives "en-US",
        // while a locale without a country gives "en-".
        val locale = "${Locale.getDefault().language}-${Locale.getDefault().country}"
        val country = Locale.getDefault().country

        // header() replaces any existing value of the same name, so these values override whatever
        // the caller set.
        val authenticatedRequest = originalRequest.newBuilder()
            .header("User-Agent", userAgent)
            .header("X-BFF-Bundle", "com.drasaren.tomodoko")
            .header("X-BFF-Version", "0.10.68")
            .header("X-BFF-Locale", locale)
            .header("X-BFF-Country", country!!)
            .header("X-BFF-Platform", "Android")
            .build()

        // With a null token the request is sent without Authorization, which leaves any 401 to the
        // client's authenticator.
        val requestWithAuth = if (authToken != null) {
            authenticatedRequest.newBuilder()
                .header("Authorization", "$tokenType $authToken")
                .build()
        } else {
            authenticatedRequest
        }

        return chain.proceed(requestWithAuth)
    }
}
