/*
 * Suspends for one second, then sends the request held in a shared Ref through the OkHttp chain.
 */
package com.drasaren.tomodoko.backend

import kotlinx.coroutines.delay

import kotlin.jvm.internal.Ref

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

open class DelayedInterceptorProceedAction(
    private val chain: Interceptor.Chain,
    private val requestRef: Ref.ObjectRef<Request>
) {
    open suspend fun run(): Response {
        delay(1000)
        // The Ref is read after the delay, so a request stored into it meanwhile is the one sent.
        return chain.proceed(requestRef.element)
    }
}
