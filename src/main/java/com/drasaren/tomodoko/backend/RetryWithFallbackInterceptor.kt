package com.drasaren.tomodoko.backend

import android.util.Log
import com.drasaren.tomodoko.auth.HostManager
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RetryWithFallbackInterceptor : Interceptor {
    companion object {
        private const val TAG = "RetryWithFallbackInterceptor"
        private val FALLBACK_ENDPOINTS = setOf(
            "/api/user/issue_bff_token",
            "/api/start",
            "/api/user/mb_id_login_v2",
            "/api/user_status/update",
        )
        private const val CODE_NOT_MODIFIED = 304
        private const val MAX_RETRY_COUNT = 3
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        val path = req.url.encodedPath
        val originalRequest = req
        
        // Once off the primary host, every request is sent once to the current host with no retry
        // loop.
        if (!HostManager.isPrimaryHost()) {
            val request = HostManager.getNewHostRequest(originalRequest)
            return chain.proceed(request)
        }

        // Only apply retry logic to fallback endpoints
        if (!FALLBACK_ENDPOINTS.contains(path)) {
            return chain.proceed(originalRequest)
        }

        // Try original host first with retries
        var request = originalRequest
        // The retry count is kept per path in HostManager, so concurrent requests to the same path
        // share one counter.
        while (HostManager.getRetryCount(path) < MAX_RETRY_COUNT) {
            var response: Response? = null
            try {
                // The request is rebuilt each pass, so a host switch takes effect on the next
                // attempt.
                request = HostManager.getNewHostRequest(request)
                val retryCount = HostManager.getRetryCount(path)
                val future = CompletableFuture<Response>()
                // runBlocking holds the OkHttp thread until PrimaryHostProceedAction.run returns, and the
                // future carries its result out.
                runBlocking {
                    PrimaryHostProceedAction(retryCount, chain, Ref.ObjectRef<Request>().also { it.element = request }, future).run()
                }
                response = future.get()
                // Check if response is successful or 304 Not Modified
                if (response.isSuccessful || response.code == CODE_NOT_MODIFIED) {
                    // Reset counter on success
                    HostManager.resetRetryCount(path)
                    return response
                }
                response.close()
            } catch (e: Exception) {
                response?.close()
            }

            // A thrown exception and a non-success code each count as one attempt.
            HostManager.incrementRetryCount(path)

            // If we've used up all retries and we're not on fallback host yet
            if (HostManager.getRetryCount(path) >= MAX_RETRY_COUNT && !HostManager.isLastHost()) {
                // Switch to fallback host 
                HostManager.switchToNextHost()

                // Reset counter for fallback attempts
                HostManager.resetRetryCount(path)

                Log.d(TAG, "Switching to fallback host for $path: ${HostManager.getCurrentHost()}")
            }
        }

        // Reached when the last host has used all its attempts, or when the count was already at
        // the limit on entry. For example, with two hosts that is three attempts on each, then
        // this final call.
        return runBlocking {
            DelayedInterceptorProceedAction(chain, Ref.ObjectRef<Request>().also { it.element = request }).run()
        }
    }
}
