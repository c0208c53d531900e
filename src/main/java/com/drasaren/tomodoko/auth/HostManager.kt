package com.drasaren.tomodoko.auth

import android.content.Context
import com.drasaren.tomodoko.BuildConfig
import com.drasaren.tomodoko.ToMoApplication
import com.drasaren.tomodoko.utility.SharedPrefUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.function.BiFunction
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * Key in "mainSharedPref" of the backend's base URL, which overrides BuildConfig.BASE_URL.
 */
const val MAIN_SHARED_PREF_ToMoBackend = "toMoBackend"

/**
 * The backend hosts: first the primary one (the mainSharedPref setting, by default
 * BuildConfig.BASE_URL), then the fallbacks that /api/start listed (connection.hosts).
 * RetryWithFallbackInterceptor moves to the next host when a host fails its retries, and counts
 * the retries per path here.
 */
object HostManager {
    private val retryCounts = ConcurrentHashMap<String, Int>()

    @Volatile
    private var hostIndex = 0

    private val hosts: List<String>
        get() {
            val primary = ToMoApplication.INSTANCE.getSharedPreferences("mainSharedPref", Context.MODE_PRIVATE)
                .getString(MAIN_SHARED_PREF_ToMoBackend, BuildConfig.BASE_URL) ?: BuildConfig.BASE_URL
            // Retrofit needs a base URL that ends with "/".
            return (listOf(primary) + SharedPrefUtils.getConnectionHosts()).map { if (it.endsWith("/")) it else "$it/" }.distinct()
        }

    fun getCurrentHost(): String = hosts.let { it[hostIndex.coerceAtMost(it.size - 1)] }

    fun isPrimaryHost(): Boolean = hostIndex == 0

    fun isLastHost(): Boolean = hostIndex >= hosts.size - 1

    fun switchToNextHost() {
        if (!isLastHost()) hostIndex++
    }

    /**
     * The request sent to the current host instead: same path, query and body.
     */
    fun getNewHostRequest(request: Request): Request {
        val host = getCurrentHost().toHttpUrl()
        val url = request.url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build()
        return request.newBuilder().url(url).build()
    }

    fun getRetryCount(path: String): Int = retryCounts[path] ?: 0

    @Suppress("UNCHECKED_CAST")
    fun incrementRetryCount(path: String) {
        retryCounts.compute(path, DispatchBiFunction(CountIncrementer, 0) as BiFunction<String, Int?, Int?>)
    }

    fun resetRetryCount(path: String) {
        retryCounts.remove(path)
    }

    @JvmStatic
    fun applyFunction(function: Function2<Any?, Any?, Any?>, first: Any?, second: Any?): Any? = function(first, second)
}
