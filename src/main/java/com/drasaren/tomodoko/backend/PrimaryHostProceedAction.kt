/*
 * Sends the request held in a shared Ref through the OkHttp chain and reports the outcome through
 * a CompletableFuture instead of returning the response. Before sending, it waits one second
 * unless it is host 0 and that host is currently primary.
 */
package com.drasaren.tomodoko.backend

import com.drasaren.tomodoko.auth.HostManager

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.delay

import kotlin.jvm.internal.Ref

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

open class PrimaryHostProceedAction(
    private val hostIndex: Int,
    private val chain: Interceptor.Chain,
    private val requestRef: Ref.ObjectRef<Request>,
    private val future: CompletableFuture<Response>
) {
    open suspend fun run(): Any {
        // The delay is skipped only when hostIndex is 0 and HostManager reports the primary host;
        // for example, hostIndex 1 always waits 1000 ms.
        if (hostIndex == 0 && !HostManager.isPrimaryHost() || hostIndex != 0) delay(1000)
        // Returns the Boolean from complete or completeExceptionally, so exceptions from proceed
        // reach the future's waiters rather than this caller.
        return try {
            future.complete(chain.proceed(requestRef.element))
        } catch (e: Exception) {
            future.completeExceptionally(e)
        }
    }
}
