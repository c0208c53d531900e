package androidx.camera.core.processing

import android.animation.ValueAnimator
import android.graphics.RectF
import android.widget.TextView

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.work.impl.Scheduler

import com.google.common.util.concurrent.ListenableFuture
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
    // Only the app's own calls are built with a selector (19..26); any other selector does nothing.
    when (b) {
      // Generic casts such as Completer<Void>, List<Scheduler>, Map<String, Any?>, List<String>
      // and () -> Unit check only the raw type because of erasure. A wrong element type surfaces
      // later, where the value is used.
      // f is passed without a cast, so this branch accepts any value in that slot, including null.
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
      else -> {}
    }
  }
}
