package androidx.camera.core.processing

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.camera.core.DynamicRange
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.adview.a_2
import com.applovin.impl.b5
import com.applovin.impl.bc
import com.applovin.impl.ob
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.v_2
import com.applovin.sdk.AppLovinAd
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.common.util.concurrent.ListenableFuture
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.e
import com.inmobi.media.g7
import com.inmobi.media.l5
import com.inmobi.media.n7
import com.inmobi.media.se
import com.inmobi.media.te
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.io_2
import com.ironsource.jo
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.po
import com.drasaren.tomodoko.data.repo.ActionLambda
import com.drasaren.tomodoko.databinding.FragmentAcceptGiftResultBinding
import com.drasaren.tomodoko.databinding.FragmentDatingProfileModifyBinding
import com.drasaren.tomodoko.databinding.FragmentScanCardBinding
import com.drasaren.tomodoko.databinding.FragmentSendGiftResultBinding
import com.drasaren.tomodoko.databinding.GiftPointAnimationViewBinding
import com.drasaren.tomodoko.ui.component.BlockquoteTextView
import com.drasaren.tomodoko.ui.dating.profile.component.DoOnCancelListener
import com.drasaren.tomodoko.ui.dating.profile.component.DoOnEndListener
import com.drasaren.tomodoko.ui.dating.profile.component.DoOnStartListener
import com.drasaren.tomodoko.ui.dating.profile.component.GiftPointAnimationSender
import com.drasaren.tomodoko.ui.dating.profile.component.PointAnimationUpdater
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.DatingProfileModifyFragment
import com.drasaren.tomodoko.ui.dating.profile.gift.GiftActionResult
import com.drasaren.tomodoko.ui.dating.profile.gift.SendGiftResultFragment
import com.drasaren.tomodoko.ui.dating.profile.gift.history.AcceptGiftResultFragment
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.DatingSelfProfileTutorial
import com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeFragment
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.toDisplayingIntimacyValue
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.synelix.commonlib.init.ACPSWebView
import com.synelix.mbid.loginsdk.interfaces.MBIDGeneralCallback
import com.synelix.mbid.loginsdk.network.MBIDApi
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.downloader.Downloader
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.load.`BaseAdLoader$assetDownloadListener$1`
import com.vungle.ads.internal.load.MraidJsLoader
import com.vungle.ads.internal.util.PathProvider

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import org.json.JSONArray
import org.json.JSONObject

/**
 * Runnable that holds a selector b and four untyped slots, each branch casting the slots to its
 * own types. A slot that doesn't match its selector's types throws ClassCastException only when
 * run() executes, not when the object is built.
 */
class d_2(
  @JvmField val b: Int,
  @JvmField val c: Any?,
  @JvmField val d: Any?,
  @JvmField val f: Any?,
  @JvmField val g: Any?
) : Runnable {

  // Runs the deferred call selected by b, passing c, d, f and g as its arguments
  override fun run() {
    // Any b outside 0..27, including negative values, falls to the else branch, so an unexpected
    // selector runs the MraidJsLoader call instead of failing.
    when (b) {
      // Generic casts such as Completer<Void>, List<Scheduler>, Map<String, Any?>, List<String>
      // and () -> Unit check only the raw type because of erasure. A wrong element type surfaces
      // later, where the value is used.
      0 -> DefaultSurfaceProcessor.i(c as DefaultSurfaceProcessor, d as DynamicRange, f as ShaderProvider, g as CallbackToFutureAdapter.Completer<Void>)
      1 -> Schedulers.b(c as List<Scheduler>, d as WorkGenerationalId, f as Configuration, g as WorkDatabase)
      2 -> b5.a(c as b5, d as a_2, f as Activity, g as String)
      3 -> bc.D(c as AppLovinAdViewEventListener, d as AppLovinAd, f as AppLovinAdView, g as AppLovinAdViewDisplayErrorCode)
      4 -> {
        val adController = c as ob
        val group = d as ViewGroup
        // The group from slot d is passed last, after the context and observer, so the slot order
        // differs from the call's argument order.
        ob.d(adController, f as Context, g as AppLovinFullscreenAdViewObserver, group)
      }
      // f is passed without a cast, so this branch accepts any value in that slot, including null.
      5 -> com.applovin.impl.sdk.o_2.a(c as com.applovin.impl.sdk.o_2, d as com.applovin.impl.sdk.o_2.b, f, g as Map<String, Any?>)
      6 -> ImageViewUtils.g(c as com.applovin.impl.sdk.k_2, d as String, f as ImageView, g as Uri)
      7 -> v_2.a(c as v_2, d as v_2.b, f as String, g as String)
      8 -> InAppPurchaseBillingClientWrapperV2V4.c(c as InAppPurchaseBillingClientWrapperV2V4, d as Runnable, f as InAppPurchaseUtils.IAPProductType, g as List<String>)
      9 -> InAppPurchaseBillingClientWrapperV5V7.b(c as InAppPurchaseBillingClientWrapperV5V7, d as Runnable, f as InAppPurchaseUtils.IAPProductType, g as List<String>)
      10 -> ViewOnClickListener.a(c as JSONObject, d as String, f as ViewOnClickListener, g as String)
      11 -> DefaultScheduler.b(c as DefaultScheduler, d as TransportContext, f as TransportScheduleCallback, g as EventInternal)
      12 -> MediaSourceEventListener.EventDispatcher.d(c as MediaSourceEventListener.EventDispatcher, d as MediaSourceEventListener, f as MediaSource.MediaPeriodId, g as MediaLoadData)
      13 -> n7.a(c as n7, d as Context, f as String, g as g7)
      14 -> se.b(c as e, d as AdConfig, f as te, g as l5)
      15 -> InMobiSdk.a(c as Context, d as SdkInitializationListener, f as String, g as JSONObject)
      16 -> IronSourceNativeAdAdapter.a(c as IronSourceNativeAdAdapter, d as JSONObject, f as NativeAdSmashListener, g as String)
      17 -> LevelPlayNativeAd.b(c as LevelPlayNativeAd, d as AdapterNativeAdData, f as AdapterNativeAdViewBinder, g as AdInfo)
      18 -> po.i(c as Context, d as io_2, f as jo, g as Context)
      19 -> {
        // Places the point view 50dp above the anchor's top edge and animates it for 1500 ms.
        val sender = c as GiftPointAnimationSender
        val anchorRect = d as RectF
        val binding = f as GiftPointAnimationViewBinding
        val onFinished = g as () -> Unit
        val context = sender.context
        val speed = 50.0f
        val startSpace = convertDpToPx(context,speed)
        // Example at density 2: 50dp is 100px; with anchor top 800 and measured height 200, startY
        // is 800 - 200 - 100 = 500. If the root hasn't been measured yet, measuredHeight is 0 and
        // only the 50dp gap remains.
        val startY = anchorRect.top - binding.root.measuredHeight - startSpace

        // x is pinned to 0 so only the vertical position comes from the anchor.
        binding.root.x = 0.0f
        binding.root.y = startY

        val valueAnimator = ValueAnimator.ofFloat(0.0f, 1f)
        val animationDuration = 1500L
        valueAnimator.duration = animationDuration

        // The updater gets startY as its base, so each frame's position comes from the animated
        // fraction 0..1 and not from the view's current y.
        valueAnimator.addUpdateListener(PointAnimationUpdater(binding,startY,0))
        valueAnimator.addListener(DoOnStartListener(binding))
        // onFinished is handed to both the end and cancel listeners. A cancelled ValueAnimator
        // reports cancel and then end, so both listeners are notified on cancel.
        valueAnimator.addListener(DoOnEndListener(sender, binding, onFinished))
        valueAnimator.addListener(DoOnCancelListener(sender, binding, onFinished))

        valueAnimator.start()
      }
      20 -> {
        val view = c as TextView
        val binding = d as FragmentDatingProfileModifyBinding
        val fragment = f as DatingProfileModifyFragment
        val scope = g as CoroutineScope
        // The flag is cleared before the tutorial is shown, so an exception while showing it
        // doesn't bring the tutorial back next time.
        SharedPrefUtils.setShouldShowDatingProfileEditTutorial(false)
        DatingSelfProfileTutorial.showDatingProfileEditTutorial(DatingMapTutorial.getTutorialData(view),binding.root,ActionLambda(14,fragment,scope))
        // The UI block is lifted only after the show call returns.
        fragment.viewModel.blockAllUIs.invoke(false)
      }
      21 -> {
        val view = c as BlockquoteTextView
        val fragment = d as SendGiftResultFragment
        val binding = f as FragmentSendGiftResultBinding
        val result = g as GiftActionResult
        view.setText(fragment.getIntimacyValueText(binding,false,result.profileName,(toDisplayingIntimacyValue(result.totalIntimacyValue,false)),22))
      }
      22 -> {
        val view = c as BlockquoteTextView
        val fragment = d as AcceptGiftResultFragment
        val binding = f as FragmentAcceptGiftResultBinding
        val result = g as GiftActionResult
        view.setText(fragment.getPopularityPointText(binding,(result.totalPopularityPoints.toString()),22,false))
      }
      23 -> ScanQRCodeFragment.startCameraPreview(c as ListenableFuture<ProcessCameraProvider>, d as ScanQRCodeFragment, f as FragmentScanCardBinding, g as PreviewView)
      24 -> ACPSWebView.dispatchObjectResult(c as ACPSWebView, d as String, f as JSONObject, g as String)
      25 -> ACPSWebView.dispatchArrayResult(c as ACPSWebView, d as String, f as JSONArray, g as JSONObject)
      // g is a Ref.BooleanRef box shared with whoever built this runnable. Writes made inside the
      // call are visible to that code.
      26 -> MBIDApi.runCrossDomainCookie(c as MBIDGeneralCallback, d as MBIDApi.LoginState, f as String, g as Ref.BooleanRef)
      27 -> `BaseAdLoader$assetDownloadListener$1`.a(c as File, d as `BaseAdLoader$assetDownloadListener$1`, f as DownloadRequest, g as BaseAdLoader)
      else -> MraidJsLoader.a(c as MraidJsLoader.DownloadResultListener, d as PathProvider, f as Downloader, g as VungleThreadPoolExecutor)
    }
  }
}
