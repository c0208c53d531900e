/*
 * Defers one of two UI actions until a caller runs it, choosing the action by the integer selector
 * and casting the four untyped arguments to the types that action needs. The constructor only
 * stores values and all work happens in run, so whoever posts it decides the thread and timing.
 * Each branch expects its arguments in a fixed order, and a mismatch fails with
 * ClassCastException.
 */
package androidx.camera.core.processing

import android.widget.TextView


import com.drasaren.tomodoko.data.repo.ActionLambda
import com.drasaren.tomodoko.databinding.FragmentDatingProfileModifyBinding
import com.drasaren.tomodoko.databinding.FragmentSendGiftResultBinding
import com.drasaren.tomodoko.ui.component.BlockquoteTextView
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.DatingProfileModifyFragment
import com.drasaren.tomodoko.ui.dating.profile.gift.GiftActionResult
import com.drasaren.tomodoko.ui.dating.profile.gift.SendGiftResultFragment
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.DatingSelfProfileTutorial
import com.drasaren.tomodoko.utility.toDisplayingIntimacyValue
import com.drasaren.tomodoko.utility.SharedPrefUtils



import kotlinx.coroutines.CoroutineScope


class d_2(
  @JvmField val b: Int,
  @JvmField val c: Any?,
  @JvmField val d: Any?,
  @JvmField val f: Any?,
  @JvmField val g: Any?
) : Runnable {

  // Runs the deferred call selected by b, passing c, d, f and g as its arguments
  override fun run() {
    // Only the app's own calls are built, with selector 20 or 21; any other selector does nothing.
    when (b) {
      20 -> {
        val view = c as TextView
        val binding = d as FragmentDatingProfileModifyBinding
        val fragment = f as DatingProfileModifyFragment
        val scope = g as CoroutineScope
        // Clearing the flag before showing the tutorial keeps it cleared even if the tutorial call
        // throws.
        SharedPrefUtils.setShouldShowDatingProfileEditTutorial(false)
        // The callback passed is the invoke of an ActionLambda with selector 14 that holds the
        // fragment and scope.
        DatingSelfProfileTutorial.showDatingProfileEditTutorial(with(DatingMapTutorial) { view.getTutorialData() },binding.root,ActionLambda(14,fragment,scope)::invoke)
        fragment.viewModel.blockAllUIs.invoke(false)
      }
      21 -> {
        val view = c as BlockquoteTextView
        val fragment = d as SendGiftResultFragment
        val binding = f as FragmentSendGiftResultBinding
        val result = g as GiftActionResult
        // The text is built from the profile name and the display-formatted total intimacy, with
        // the binding passed through to the fragment's helper.
        view.setText(fragment.getIntimacyValueText(binding,false,result.profileName,result.totalIntimacyValue.toDisplayingIntimacyValue(false),22))
      }
      else -> {}
    }
  }
}
