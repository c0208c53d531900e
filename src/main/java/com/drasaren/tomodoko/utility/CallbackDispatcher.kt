@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.drasaren.tomodoko.utility

import android.animation.ValueAnimator
import androidx.lifecycle.Observer
import com.drasaren.tomodoko.data.db.cache.StatusCache
import com.drasaren.tomodoko.data.db.location.postprocess.RecentlyLocation
import com.drasaren.tomodoko.widget.FriendSelectorUiModel
import com.otaliastudios.zoom.AbsolutePoint
import com.otaliastudios.zoom.ScaledPoint
import com.otaliastudios.zoom.internal.matrix.MatrixUpdate
import io.ktor.client.plugins.cookies.matches
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.Cookie
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.Url
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteBufferChannel
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.LookAheadSession
import io.ktor.utils.io.tryEnsureDelimiter
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.MutexImpl

/**
 * Single-argument callback shared by several call sites: [kind] selects the behaviour,
 * [first] and [second] hold the values it works on.
 */
class CallbackDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val map = (first as SingleLiveEvent<Any?>).mPendingMap
                val observer = second as Observer<Any?>
                val pending = map[observer]
                // compareAndSet lets each pending flag deliver one value; later calls see false
                // and skip the observer until the flag is set to true again.
                if (pending != null && pending.compareAndSet(true, false)) {
                    observer.onChanged(arg)
                }
                Unit
            }

            1 -> {
                val location = arg as RecentlyLocation
                // True when the location's id equals either stored location's id.
                location.id == (first as RecentlyLocation).id ||
                    location.id == (second as RecentlyLocation).id
            }

            2 -> {
                val statusCaches = arg as List<StatusCache>
                val keyword = first as String
                // A null id marks no entry as selected.
                val selectedId = second as Int?
                statusCaches.filter {
                    // Locale.ROOT keeps matching independent of the device locale. An empty
                    // keyword matches every cache.
                    it.name.toString().lowercase(Locale.ROOT)
                        .contains(keyword.lowercase(Locale.ROOT))
                }.map { cache ->
                    FriendSelectorUiModel(cache, selectedId != null && cache.id == selectedId)
                }
            }

            3 -> {
                val builder = arg as MatrixUpdate.Builder
                val update = first as MatrixUpdate
                val animator = second as ValueAnimator
                if (update.hasZoom) {
                    builder.zoomTo(animator.getAnimatedValue("zoom") as Float, update.canOverZoom)
                }
                // Pan takes priority over scaledPan. Both read the same "panX" and "panY" animated
                // values.
                if (update.pan != null) {
                    builder.panTo(
                        AbsolutePoint(
                            animator.getAnimatedValue("panX") as Float,
                            animator.getAnimatedValue("panY") as Float,
                        ),
                        update.canOverPan,
                    )
                } else if (update.scaledPan != null) {
                    builder.panTo(
                        ScaledPoint(
                            animator.getAnimatedValue("panX") as Float,
                            animator.getAnimatedValue("panY") as Float,
                        ),
                        update.canOverPan,
                    )
                }
                // Pivot and notify are copied even when there is no zoom or pan.
                builder.pivot(update.pivotX, update.pivotY)
                builder.notify = update.notify
                Unit
            }

            4 -> {
                val builder = arg as HeadersBuilder
                // Base headers go in first and content headers after. appendAll adds values, so a
                // repeated name keeps both.
                builder.appendAll(first as Headers)
                builder.appendAll((second as OutgoingContent).headers)
                Unit
            }

            5 -> {
                val cookie = arg as Cookie
                // Both the name and the URL must match. A cookie with the same name for another
                // URL is not matched.
                cookie.name == (first as Cookie).name && cookie.matches(second as Url)
            }

            6 -> {
                val builder = arg as HttpRequestBuilder
                // Protocol and port are set before the caller's block runs, so that block can
                // still override them. A null port leaves the default.
                builder.url.protocol = URLProtocol.WSS
                val port = first as Int?
                if (port != null) {
                    builder.url.port = port
                }
                (second as Function1<HttpRequestBuilder, Unit>).invoke(builder)
                Unit
            }

            9, 10 -> {
                lookAhead(arg as LookAheadSession)
                Unit
            }

            else -> {
                // Any kind not handled above passes the argument to the Throwable overload.
                invoke(arg as Throwable?)
                Unit
            }
        }
    }

    fun invoke(cause: Throwable?) {
        // Kinds not listed below unlock the mutex, using second as the owner.
        when (kind) {
            // A null cause leaves both channels open.
            7 -> if (cause != null) {
                (first as ByteWriteChannel).close(cause)
                (second as ByteWriteChannel).close(cause)
            }

            8 -> if (cause != null) {
                (first as ByteChannel).cancel(cause)
                (second as ByteChannel).cancel(cause)
            }

            12 -> {
                val future = first as CompletableFuture<Any?>
                try {
                    // getCompleted throws if the Deferred failed or was cancelled. The catch turns
                    // that into an exceptional completion, so the future always completes.
                    future.complete((second as Deferred<Any?>).getCompleted())
                } catch (e: Throwable) {
                    future.completeExceptionally(e)
                }
            }

            else -> (first as MutexImpl).unlock(second)
        }
    }

    fun lookAhead(it: LookAheadSession) {
        when (kind) {
            9 -> {
                val channel = second as ByteBufferChannel
                try {
                    (first as Function1<Any?, Any?>).invoke(channel.readSession)
                } finally {
                    // The read session is completed even if the callback throws.
                    channel.readSession.completed()
                }
            }

            else -> {
                val found = first as Ref.BooleanRef
                val delimiter = second as ByteBuffer
                // Found only when the returned count equals the bytes remaining in the delimiter.
                found.element = it.tryEnsureDelimiter(delimiter) == delimiter.remaining()
            }
        }
    }
}
