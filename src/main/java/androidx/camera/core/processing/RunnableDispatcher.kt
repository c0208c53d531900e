/*
 * Runs one deferred call chosen by an integer opcode, so that a single Runnable class can stand in
 * for many different callbacks that each need a target and up to two arguments. A caller builds a
 * RunnableDispatcher with the opcode and three captured values, then hands it to whatever runs
 * Runnables. When run() fires, the when block casts the captured values to the types the chosen
 * branch expects and forwards them. The instance keeps no other state and reads the values only at
 * run time, so they must already have the right types when it is built.
 */
package androidx.camera.core.processing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.camera.core.ImageProcessor
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.room.QueryInterceptorDatabase
import androidx.work.WorkRequest
import androidx.work.impl.Processor
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.utils.futures.SettableFuture

import com.applovin.sdk.AppLovinPostbackListener
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.T_2
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.ads.a_2
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.common.util.BiConsumer
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.controllers.e
import com.inmobi.media.a9
import com.inmobi.media.fd
import com.inmobi.media.fe
import com.inmobi.media.i9
import com.inmobi.media.id
import com.inmobi.unifiedId.InMobiUnifiedIdInterface

import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executor

import kotlin.jvm.internal.Ref

import org.json.JSONObject

/**
 * Runs one of several deferred calls, chosen by [opcode], on the captured target and arguments.
 */
class RunnableDispatcher(
    @JvmField val opcode: Int,
    @JvmField val target: Any?,
    @JvmField val argument1: Any?,
    @JvmField val argument2: Any?,
) : Runnable {
    /**
     * A target or argument of the wrong class is caught only when run() executes, as a
     * ClassCastException on the thread that runs it. The generic parts of the casts, such as the
     * element types of lists, maps and futures, are never checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {

        // Opcodes 0 to 28 each pick their own branch. Any other value, including a negative one,
        // falls to the else branch, which then fails on its casts unless the captured values
        // happen to fit its types.
        when (opcode) {
            // Branches 0 to 13 pass target, argument1 and argument2 unchanged and in that order to
            // a static helper of the named class; only the casts differ between them.
            0 -> DefaultSurfaceProcessor.l (target as DefaultSurfaceProcessor,
                argument1 as Runnable, argument2 as Runnable)
            1 -> InternalImageProcessor.b (target as InternalImageProcessor,
                argument1 as ImageProcessor.Request, argument2 as CallbackToFutureAdapter.Completer<*>)
            2 -> SurfaceProcessorNode.a(target as SurfaceProcessorNode,
                argument1 as SurfaceEdge, argument2 as Map.Entry<*, *>)
            3 -> AudioSource.b(target as AudioSource,
                argument1 as Executor, argument2 as AudioSource.AudioSourceCallback)
            4 -> BufferedAudioStream.e(target as BufferedAudioStream,
                argument1 as AudioStream.AudioStreamCallback, argument2 as Executor)
            // Opcodes 5 and 6 call different helpers of the same class and differ in how the bind
            // arguments arrive: 5 expects an array and 6 a List.
            5 -> QueryInterceptorDatabase.g(target as QueryInterceptorDatabase,
                argument1 as String, argument2 as Array<Any?>)
            6 -> QueryInterceptorDatabase.d(target as QueryInterceptorDatabase,
                argument1 as String, argument2 as List<Any?>)
            7 -> Processor.c(target as Processor,
                argument1 as ListenableFuture<*>, argument2 as WorkerWrapper)
            // Here the future is the target and the WorkManagerImpl comes second, so the order of
            // the captured values follows each helper's parameters rather than a target-first
            // rule.
            8 -> WorkerUpdater.b(target as SettableFuture<*>,
                argument1 as WorkManagerImpl, argument2 as WorkRequest)
            9 -> com.applovin.impl.sdk.network.b.f(target as com.applovin.impl.sdk.network.b,
                argument1 as com.applovin.impl.sdk.network.d_2, argument2 as AppLovinPostbackListener)
            // The Ref.ObjectRef box itself is passed, not the element it held when this Runnable
            // was built.
            10 -> InAppPurchaseAutoLogger.a(target as Ref.ObjectRef<*>,
                argument1 as InAppPurchaseUtils.BillingClientVersion, argument2 as Context)
            11 -> Task.a(target as CancellationToken,
                argument1 as TaskCompletionSource<*>, argument2 as Callable<*>)
            12 -> CustomTabLoginMethodHandler.c(target as CustomTabLoginMethodHandler,
                argument1 as LoginClient.Request, argument2 as Bundle)
            13 -> NativeAppLoginMethodHandler.c(target as NativeAppLoginMethodHandler,
                argument1 as LoginClient.Request, argument2 as Bundle)
            // Instead of a static helper, this branch calls updateMediaPeriodQueueInfo on field c
            // of target. The builder is built only now, so periods added to it before run() are
            // included, and each run produces a fresh list.
            14 -> (target as T_2).c.updateMediaPeriodQueueInfo(
                (argument1 as ImmutableList.Builder<MediaSource.MediaPeriodId>).build(),
                argument2 as MediaSource.MediaPeriodId
            )
            15 -> AudioRendererEventListener.EventDispatcher.d(target as AudioRendererEventListener.EventDispatcher,
                argument1 as Format, argument2 as DecoderReuseEvaluation)
            16 -> DrmSessionEventListener.EventDispatcher.e(target as DrmSessionEventListener.EventDispatcher,
                argument1 as DrmSessionEventListener, argument2 as Exception)
            17 -> MediaSourceEventListener.EventDispatcher.e(target as MediaSourceEventListener.EventDispatcher,
                argument1 as MediaSourceEventListener, argument2 as MediaLoadData
            )
            // Reads b from target, calls handlePrepareError on b's adsLoader, and passes b itself,
            // the period's adGroupIndex and adIndexInAdGroup, and the IOException.
            18 -> (target as a_2).b.adsLoader.handlePrepareError(
                (target as a_2).b,
                (argument1 as MediaSource.MediaPeriodId).adGroupIndex,
                (argument1 as MediaSource.MediaPeriodId).adIndexInAdGroup,
                argument2 as IOException)
            // Opcodes 19 and 20 use the Guava SettableFuture, not the WorkManager class of the
            // same simple name used by opcode 8.
            19 -> Util.d(target as ListenableFuture<*>,
                argument1 as com.google.common.util.concurrent.SettableFuture<*>, argument2 as AsyncFunction<*, *>)
            // argument2 is passed without a cast, so any value, including null, reaches the helper
            // as Any?.
            20 -> Util.b(target as com.google.common.util.concurrent.SettableFuture<*>, argument1 as Runnable, argument2)
            21 -> VideoRendererEventListener.EventDispatcher.i(target as VideoRendererEventListener.EventDispatcher,
                argument1 as Format, argument2 as DecoderReuseEvaluation)
            // Opcodes 22 and 23 complete through the Play services TaskCompletionSource, a
            // different class from the bolts one that opcode 11 uses.
            22 -> Utils.e(target as Callable<*>,
                argument1 as Executor, argument2 as com.google.android.gms.tasks.TaskCompletionSource<*>)
            23 -> EnhancedIntentService.a(target as EnhancedIntentService,
                argument1 as Intent, argument2 as com.google.android.gms.tasks.TaskCompletionSource<*>)
            // The BiConsumer is typed on String and ConfigContainer, which matches the casts
            // applied to argument1 and argument2.
            24 -> ConfigGetParameterHandler.a(target as BiConsumer<String, ConfigContainer>,
                argument1 as String, argument2 as ConfigContainer)
            25 -> com.inmobi.ads.controllers.a_2.a(target as com.inmobi.ads.controllers.a_2,
                argument1 as () -> Unit, argument2 as (Any?) -> Unit)
            // Opcode 26 calls a helper on class e but casts target to the same a_2 class as opcode
            // 25, and passes the e instance as argument1.
            26 -> e.s(target as com.inmobi.ads.controllers.a_2,
                argument1 as e, argument2 as InMobiAdRequestStatus)
            27 -> a9.a(target as a9,
                argument1 as i9, argument2 as ViewGroup)
            // Opcode 28 is the only branch whose target is a String; the else branch after it
            // expects an InMobiUnifiedIdInterface, a JSONObject and an Error.
            28 -> fd.b(target as String,
                argument1 as Map<*, *>, argument2 as id)
            else -> fe.b(target as InMobiUnifiedIdInterface,
                argument1 as JSONObject, argument2 as Error)
        }
    }
}
