/*
 * Routes callbacks from many libraries through one class, `TaggedDispatcher`, that holds a
 * `target` object and an integer `kind`. Each interface method casts `target` to the type its
 * branch expects and forwards the call, usually to a static helper that takes the target as its
 * first argument. Methods with a `when (kind)` pick the branch from the value fixed at
 * construction. The others ignore `kind`. The creator must pair each `kind` with a matching
 * `target` type, because a mismatch fails at the cast with a ClassCastException when the callback
 * fires, not when the object is built.
 */
package androidx.camera.camera2.internal.compat.workaround

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

import com.canhub.cropper.CropImageIntentChooser
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.datatransport.cct.c_2
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.Function
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.j_2
import com.google.android.datatransport.runtime.scheduling.persistence.l_2
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.D_2
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.mediacodec.r_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.z_2
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.search.SearchView
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.encoders.EncodingException
import com.google.firebase.messaging.B
import com.google.firebase.messaging.C_2
import com.google.firebase.messaging.FirebaseMessaging
import com.ironsource.a0_2
import com.ironsource.a6
import com.ironsource.bk
import com.ironsource.bp
import com.ironsource.hg
import com.ironsource.i5
import com.ironsource.mediationsdk.p_2
import com.ironsource.mn
import com.ironsource.x_2
import com.ironsource.y
import com.ironsource.y5
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.ui.pops.PopsFragment
import com.vungle.ads.NativeAd
import com.vungle.ads.VungleBannerView
import com.vungle.ads.internal.ImpressionTracker
import com.vungle.ads.internal.platform.AndroidPlatform

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.tasks.TasksKt

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

// Shared callback object; `kind` selects which target call each interface method forwards to.
class TaggedDispatcher(@JvmField val target: Any, @JvmField val kind: Int) :
    CallbackToFutureAdapter.Resolver<Any?>,
    InputConnectionCompat.OnCommitContentListener,
    NavigationBarView.OnItemSelectedListener,
    ActivityResultCallback<Any?>,
    LoginClient.OnCompletedListener,
    Function<Any?, Any?, Throwable>,
    SynchronizationGuard.CriticalSection<Any?>,
    l_2,
    j_2,
    ListenerSet.Event<Any>,
    ListenerSet.IterationFinishedEvent<Any>,
    Consumer<Any?>,
    BinarySearchSeeker.SeekTimestampConverter,
    r_2,
    RequirementsWatcher.Listener,
    OnApplyWindowInsetsListener,
    OnSuccessListener<Any?>,
    OnCompleteListener<Any>,
    a0_2,
    p_2.c_2,
    a6,
    ImpressionTracker.ImpressionListener,
    EventListener.Factory {

    override fun a(k: y): x_2 {
        // Only kinds 0, 2 and 4 have their own branches, so 1, 3 and any other value fall through
        // to `y5.i`; in each branch `target` and `k` pass through unchanged and the helper's
        // result is returned as is.
        when (kind) {
            0 -> return bk.i(target as bk, k)
            2 -> return hg.i(target as hg, k)
            4 -> return mn.i(target as mn, k)
            else -> return y5.i(target as y5, k)
        }
    }

    /**
     * Ignores `kind`. The helper receives the player, the listener cast to `Player.Listener` and
     * the flag set passed in unchanged.
     */
    override fun invoke(listener: Any?, flags: FlagSet) = SimpleBasePlayer.h(target as SimpleBasePlayer, listener as Player.Listener, flags)

    /**
     * Ignores `kind` and forwards the flag unchanged, returning whatever `i5.b` produces for this
     * target.
     */
    override fun a(flag: Boolean): y5 = i5.b(target as i5, flag)

    /**
     * Here `target` is the event payload captured when the dispatcher was built, and `value` is
     * one registered listener, so each listener that receives this event gets the same payload.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            // Kinds 17 through 23 each expect a different payload type; any other kind, not only
            // 24, is treated as a video size change.
            17 -> {
                val attributes = target as AudioAttributes
                val listener = value as Player.Listener
                val unused = D_2.x0
                listener.onAudioAttributesChanged(attributes)
            }
            18 -> {
                val parameters = target as TrackSelectionParameters
                val listener = value as Player.Listener
                val unused = D_2.x0
                listener.onTrackSelectionParametersChanged(parameters)
            }
            19 -> {
                val metadata = target as MediaMetadata
                val listener = value as Player.Listener
                val unused = D_2.x0
                listener.onMediaMetadataChanged(metadata)
            }
            20 -> {
                val group = target as CueGroup
                val listener = value as Player.Listener
                listener.onCues(group)
            }
            21 -> {
                val state = target as z_2
                val listener = value as Player.Listener
                // Unlike the other branches, the metadata is not `target` itself but is read from
                // field `P` of the state's `b` field at the moment the event fires.
                listener.onMediaMetadataChanged(state.b.P)
            }
            22 -> {
                val metadata = target as Metadata
                val listener = value as Player.Listener
                listener.onMetadata(metadata)
            }
            23 -> {
                val info = target as DeviceInfo
                val listener = value as Player.Listener
                listener.onDeviceInfoChanged(info)
            }
            else -> {
                // Default branch: a dispatcher created with an unlisted kind must carry a
                // `VideoSize`, or this cast throws.
                val size = target as VideoSize
                val listener = value as Player.Listener
                listener.onVideoSizeChanged(size)
            }
        }
    }

    /**
     * `target` is a Kotlin `Ref.ObjectRef`, a mutable holder, so the helper can see and replace
     * the value the creator shares through it.
     */
    override fun a(value: String?) = bp.b(target as Ref.ObjectRef<*>, value)

    /**
     * Ignores `kind`. The same stored exception is reported as a DRM session manager error to
     * every dispatcher this consumer is applied to.
     */
    override fun accept(dispatcher: Any?) = (dispatcher as DrmSessionEventListener.EventDispatcher).drmSessionManagerError(target as Exception)

    override fun apply(input: Any?): Any? {
        when (kind) {
            // Kind 9 performs one upload attempt and always returns a result object built from a
            // status code, an optional redirect URL and a wait time in milliseconds, instead of
            // throwing for connection or encoding failures during the write.
            9 -> {
                val backend = target as c_2
                val request = input as com.google.android.datatransport.cct.a_2
                Logging.i("CctTransportBackend", "Making request to: %s", request.a)
                val connection = request.a.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30000 ms, while the read timeout comes from the
                // backend's `g` field.
                connection.setConnectTimeout(30000)
                connection.setReadTimeout(backend.g)
                connection.setDoOutput(true)
                // Redirects are not followed automatically; the status and Location are handed
                // back to the caller below.
                connection.setInstanceFollowRedirects(false)
                connection.setRequestMethod("POST")
                connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                // The API key header is only sent when the request carries one; a null `c` leaves
                // it out.
                request.c?.let { connection.setRequestProperty("X-Goog-Api-Key", it) }

                try {
                    // The body is gzip-encoded to match the Content-Encoding header set above;
                    // closing the GZIP stream before the connection stream writes the gzip
                    // trailer.
                    connection.getOutputStream().use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            backend.a.encode(request.b, BufferedWriter(OutputStreamWriter(stream)))
                        }
                    }
                } catch (e: ConnectException) {
                    // `ConnectException` and `UnknownHostException` are subclasses of
                    // `IOException`, so they must be caught before it; reordering would report
                    // them as 400 instead of 500.
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return com.google.android.datatransport.cct.b(500, null, 0L)
                } catch (e: UnknownHostException) {
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return com.google.android.datatransport.cct.b(500, null, 0L)
                } catch (e: EncodingException) {
                    // Encoding failures and other I/O errors while writing are both reported as
                    // 400 with no redirect and a zero wait.
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return com.google.android.datatransport.cct.b(400, null, 0L)
                } catch (e: IOException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return com.google.android.datatransport.cct.b(400, null, 0L)
                }

                // Reading the response is outside the try block, so an I/O error from here on is
                // not turned into a status code.
                val responseCode = connection.getResponseCode()
                Logging.i("CctTransportBackend", "Status Code: %d", responseCode)
                Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
                Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
                // The statuses 301, 302 and 307 skip this block and go to the Location handling
                // below; everything else is either success or a plain error code.
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    // Any non-200, non-redirect status, for example 404, becomes (404, null, 0)
                    // and the body is not read.
                    if (responseCode != 200) {
                        return com.google.android.datatransport.cct.b(responseCode, null, 0L)
                    }
                    // On 200 the body is decompressed only when the server says Content-Encoding
                    // is gzip, then parsed as JSON for the server-requested delay before the next
                    // request.
                    return connection.getInputStream().use { inputStream ->
                        val stream: InputStream =
                            if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(inputStream) else inputStream
                        stream.use {
                            val nextRequestWaitMillis = LogResponse.fromJson(BufferedReader(InputStreamReader(it)))
                                .getNextRequestWaitMillis()
                            com.google.android.datatransport.cct.b(responseCode, null, nextRequestWaitMillis)
                        }
                    }
                }
                // For a redirect such as 307 the result is (307, URL of the Location header, 0).
                val headerField = connection.getHeaderField("Location")
                return com.google.android.datatransport.cct.b(responseCode, URL(headerField), 0L)
            }
            else -> return SQLiteEventStore.s(target as Map<*, *>, input as Cursor)
        }
    }

    /**
     * Per the androidx contract, the completer must be completed to settle the future, and the
     * returned value is only used to describe it. Kinds 0 to 3 have their own helpers; any other
     * kind expects an `AudioSource`.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            0 -> return WaitForRepeatingRequestStart.b(target as WaitForRepeatingRequestStart, completer)
            1 -> return CameraRepository.b(target as CameraRepository, completer)
            2 -> return LiveDataObservable.a(target as LiveDataObservable, completer)
            3 -> return Futures.a(target as ListenableFuture<*>, completer)
            else -> return AudioSource.a(target as AudioSource, completer)
        }
    }

    /**
     * Ignores `kind`. The result is the integer `MediaCodecUtil.d` computes for the stored format
     * and the given codec info.
     */
    override fun b(info: Any?): Int = MediaCodecUtil.d(target as Format, info as MediaCodecInfo)

    /**
     * OkHttp asks the factory for a listener per call. This one passes the same stored listener
     * together with each call to `Util.b`.
     */
    override fun create(call: Call?): EventListener = Util.b(target as EventListener, call)

    /**
     * Runs as a critical section under the synchronization guard, so the chosen store or
     * scheduling work executes while the guard is held. Kinds 10 to 12 are listed; every other
     * kind initializes work through `WorkInitializer`.
     */
    override fun execute(): Any? {
        when (kind) {
            10 -> return (target as EventStore).cleanUp()
            11 -> return (target as ClientHealthMetricsStore).loadClientMetrics()
            12 -> return Uploader.c(target as Uploader)
            else -> return WorkInitializer.a(target as WorkInitializer)
        }
    }

    /**
     * Ignores `kind`. The raw result is cast to `ActivityResult` before the chooser handles it.
     */
    override fun onActivityResult(result: Any?) = CropImageIntentChooser.a(target as CropImageIntentChooser, result as ActivityResult)

    /**
     * Kinds 0 to 4 map to specific views or fragments; any other kind is treated as
     * `PopsFragment`. The returned insets are whatever the chosen helper returns.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            0 -> return SearchView.h(target as SearchView, v, insets)
            1 -> return BaseFragment.applyWindowInsets(target as BaseFragment, v, insets)
            2 -> return BaseNoncollapsibleBottomSheet.applyWindowInsets(target as BaseNoncollapsibleBottomSheet, v, insets)
            3 -> return BaseOverlayFragment.applyWindowInsets(target as BaseOverlayFragment, v, insets)
            4 -> return ChatRoomFragment.applyWindowInsets(target as ChatRoomFragment, v, insets)
            else -> return PopsFragment.applyWindowInsets(target as PopsFragment, v, insets)
        }
    }

    override fun onCommitContent(info: InputContentInfoCompat, flags: Int, opts: Bundle?) = InputConnectionCompat.a(target as View, info, flags, opts)

    /**
     * Only the default branch reads `task`; kinds 0 to 3 react to completion alone, whether the
     * task succeeded or failed.
     */
    override fun onComplete(task: Task<Any>) {
        when (kind) {
            0 -> B.a(target as Intent)
            1 -> {
                val holder = target as com.google.firebase.messaging.D_2
                // The holder's `b` field is completed with a null result, regardless of how `task`
                // ended.
                val unused = C_2.c
                holder.b.trySetResult(null)
            }
            // Passing false cancels the scheduled future without interrupting it if it is already
            // running.
            2 -> (target as ScheduledFuture<*>).cancel(false)
            // Closing the image proxy releases the image once the task finishes, on success or
            // failure.
            3 -> (target as ImageProxy).close()
            else -> TasksKt.a(target as CompletableDeferred<Any>, task)
        }
    }

    override fun onCompleted(result: LoginClient.Result) = LoginFragment.c(target as LoginFragment, result)

    /**
     * Kind 0 reports the impression to a native ad; every other kind assumes a banner view.
     */
    override fun onImpression(view: View?) {
        when (kind) {
            0 -> NativeAd.d(target as NativeAd, view)
            else -> VungleBannerView.a(target as VungleBannerView, view)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean = NavigationUI.e(target as NavController, item)

    override fun onRequirementsStateChanged(watcher: RequirementsWatcher?, notMetRequirements: Int) = DownloadManager.b(target as DownloadManager, watcher, notMetRequirements)

    /**
     * Each branch casts `result` to a different type: kind 0 expects `Void` (normally null), kind
     * 1 a `CloudMessage`, kind 2 the messaging `y` type, and any other kind an `AppSetIdInfo`.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> FirebaseMessaging.a(target as FirebaseMessaging, result as Void?)
            1 -> FirebaseMessaging.j(target as FirebaseMessaging, result as CloudMessage)
            2 -> FirebaseMessaging.l(target as FirebaseMessaging, result as com.google.firebase.messaging.y)
            else -> AndroidPlatform.b(target as AndroidPlatform, result as AppSetIdInfo)
        }
    }

    /**
     * Converts a seek time in microseconds to a FLAC sample number by scaling with the stream's
     * sample rate. For example, at 44100 Hz, 1000000 µs maps to sample 44100, clamped to the
     * stream's last sample.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long = (target as FlacStreamMetadata).getSampleNumber(timeUs)
}
