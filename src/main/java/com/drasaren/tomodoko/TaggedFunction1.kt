/*
 * Wraps one callback so it can be called with an untyped argument, with the constructor's tag
 * choosing how the argument is cast and what is returned. Most tags return Unit; tag 15 returns
 * the argument, 16 a millisecond delay, and unlisted tags a copied Throwable or null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.drasaren.tomodoko

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLProtocol
import kotlin.jvm.internal.Lambda
import kotlin.time.Duration
import kotlinx.coroutines.toDelayMillis

/**
 * One-argument function whose behaviour is selected by [tag]; each tag wraps [callback] differently.
 */
class TaggedFunction1(
    private val tag: Int,
    callback: Function1<*, *>?
) : Lambda<Any?>(1), (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    private val callback = callback as Function1<Any?, Any?>?

    override fun invoke(value: Any?): Any? {
        return when (tag) {
            // A null or non-Boolean value throws here. invoke(Boolean) decides whether a null
            // callback throws.
            0, 2, 3, 4, 5, 8, 9, 10 -> {
                invoke(value as Boolean)
                Unit
            }
            1, 7 -> {
                (value as String?)?.let { callback!!.invoke(it) }
                Unit
            }
            // Any Number is accepted and truncated, e.g. 3.9 becomes 3.
            6 -> {
                callback!!.invoke((value as Number).toInt())
                Unit
            }
            11 -> {
                callback!!.invoke(value as DefaultRequest.DefaultRequestBuilder)
                Unit
            }
            12 -> {
                callback!!.invoke(value)
                Unit
            }
            13 -> {
                callback!!.invoke(value as WebSockets.Config)
                Unit
            }
            14 -> {
                val builder = value as HttpRequestBuilder
                // The scheme becomes WSS and the port its default 443 before the callback runs, so
                // the callback can still override either.
                builder.url.protocol = URLProtocol.WSS
                builder.url.port = builder.url.protocol.defaultPort
                callback!!.invoke(builder)
                Unit
            }
            15 -> {
                callback!!.invoke(value)
                value
            }
            16 -> (callback!!.invoke(value) as Duration).toDelayMillis()
            else -> {
                val error = value as Throwable
                // Keep the copied exception only when its message matches the original
                runCatching {
                    val copy = callback!!.invoke(error) as Throwable
                    // A copy is also kept when its message equals error.toString(). For
                    // IOException("x"), a copy with "x" or "java.io.IOException: x" survives,
                    // while "y" gives null. A callback that throws, returns a non-Throwable or is
                    // null also yields null.
                    if (error.message != copy.message && copy.message != error.toString()) null else copy
                }.getOrNull()
            }
        }
    }

    fun invoke(value: Boolean) {
        when (tag) {
            // Tags 2 to 5 require a callback. Other tags, including 0, 8, 9 and 10, skip a null
            // one.
            2, 3, 4, 5 -> callback!!.invoke(value)
            else -> callback?.invoke(value)
        }
    }
}
