/*
 * A shared singleton that builds OkHttp requests for the login service and sends them. Each get,
 * post, put and delete call rebuilds the headers from MBIDInternal and AccessTokenManager at call
 * time, so the current token and locale go out with it. With a callback, the call is enqueued on
 * OkHttp's dispatcher and the callback receives the outcome. Without one, the request runs in a
 * coroutine on Dispatchers.Default under this object's Job, which cleanup cancels. One
 * OkHttpClient is built lazily for all requests, with retry on connection failure off and
 * 30-second timeouts from Setting.
 */
package com.synelix.mbid.loginsdk.network

import com.synelix.mbid.loginsdk.util.AccessTokenManager
import com.synelix.mbid.loginsdk.util.MBIDInternal
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal object HttpRequest : CoroutineScope {
    private const val MBID_HOST_PROD = "https://api.id.loginservice.example"
    private const val MBID_HOST_DEV = "https://api.id.dev.loginservice.example"
    /**
     * Backing slot for the client; it is only written inside the lazy initializer below.
     */
    private var sClient: OkHttpClient? = null
    /**
     * Built on first access; lazy's default synchronization means every request shares this one
     * client.
     */
    val httpClient: OkHttpClient by lazy {
        if (sClient == null) {
            sClient = OkHttpClient.Builder().retryOnConnectionFailure(false)
                .connectTimeout(Setting.HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(Setting.HTTP_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Setting.HTTP_READ_TIMEOUT, TimeUnit.SECONDS).build()
        }
        sClient!!
    }

    /**
     * A getter rather than a stored value, so each request gets a fresh map with the values
     * current at send time.
     */
    private val mbHeader: Headers
        get() {
            val map = HashMap<String, String>()
            MBIDInternal.apply {
                map["User-Agent"] = "android/$appPackageName($versionCode)"
                // The API key is sent as the whole Authorization value, with no scheme prefix
                // added.
                map["Authorization"] = mbidApiKey
                map["X-MBID-Locale"] = mbidLocale
                map["X-MBID-Country"] = mbidCountry
                map["X-MBID-Bundle"] = appPackageName
                map["X-MBID-Version"] = versionCode
                map["X-MBID-Platform"] = "android"
                // Read per request, so a newly refreshed token applies to the next call.
                map["X-MBID-Access-Token"] = AccessTokenManager.currentAccessToken
            }
            return map.toHeaders()
        }

    /**
     * Chosen once when this object initializes. Later changes to MBID_DEV do not switch hosts. The
     * system property tomodoko.loginUrl (no trailing slash) points it at another server.
     */
    val MBID_HOST = System.getProperty("tomodoko.loginUrl") ?: if (MBIDInternal.internal.MBID_DEV) MBID_HOST_DEV else MBID_HOST_PROD

    /**
     * Cancels all background jobs of this Http Request (coroutines)
     */
    fun cleanup() {
        job.cancel()
    }

    /**
     * Once cancelled it stays cancelled, so no-callback requests launched after cleanup never run;
     * calls enqueued with a callback are not affected.
     */
    private val job = Job()

    /**
     * Declared after job, so job is already initialized when this context is built.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + job

    /**
     * Sends a request that has no callback: its response is closed unread, and an IO failure is
     * dropped.
     */
    private fun executeDiscarding(request: Request) =
        launch { try { httpClient.newCall(request).execute().close() } catch (e: IOException) { } }

    /**
     * A null callback means the request is sent and its result is ignored.
     */
    fun get(url: String, callback: Callback?) {
        val request: Request = Request.Builder().url(url).headers(mbHeader).build()
        if (callback == null) {
            executeDiscarding(request)
        } else {
            // enqueue returns at once, and OkHttp invokes the callback on one of its own threads.
            httpClient.newCall(request).enqueue(callback)
        }
    }

    fun post(url: String, postBody: String, callback: Callback?) {
        // The string is sent as given with a JSON content type; nothing here checks that it is
        // valid JSON.
        val body = postBody.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request: Request =
            Request.Builder().url(url).post(body).headers(mbHeader).build()
        if (callback == null) {
            executeDiscarding(request)
        } else {
            httpClient.newCall(request).enqueue(callback)
        }
    }

    fun put(url: String, postBody: String, callback: Callback?) {
        val body = postBody.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request: Request =
            Request.Builder().url(url).put(body).headers(mbHeader).build()
        if (callback == null) {
            executeDiscarding(request)
        } else {
            httpClient.newCall(request).enqueue(callback)
        }
    }

    /**
     * Sends a DELETE that carries a JSON body, which OkHttp allows through delete(body).
     */
    fun delete(url: String, postBody: String, callback: Callback?) {
        val body = postBody.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request: Request =
            Request.Builder().url(url).delete(body).headers(mbHeader).build()
        if (callback == null) {
            executeDiscarding(request)
        } else {
            httpClient.newCall(request).enqueue(callback)
        }
    }
}
