/*
 * Runs a deferred UI action picked by an integer kind, with two untyped arguments cast to the
 * types that kind expects. Kind 0 builds and shows the instant notification tutorial over the chat
 * sheet. Kinds 15, 18 and 19 hide the soft keyboard from a layout and then close a fragment.
 * Callers must pass matching argument types, or the cast throws ClassCastException.
 */
package com.drasaren.tomodoko.ui.chat

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.data.repo.ActionLambda
import com.drasaren.tomodoko.databinding.BottomSheetChatBinding
import com.drasaren.tomodoko.databinding.DialogInstantNotificationTutorialBinding
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.profile.timeline.post.TimelinePostFragment
import com.drasaren.tomodoko.ui.stay.uncehck.SelectFriendToTagFragment
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.getNavigationBarHeight
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.setOnSingleClickListener

internal class DispatchRunnable(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Only the kinds the app builds (0, 15, 18, 19) have a call; any other kind does nothing.
            // Builds the instant notification tutorial popup anchored to the chat sheet's
            // notification button.
            0 -> {
                // For kind 0, first must be the chat sheet binding and second its
                // AgentBottomSheet, which is how BottomSheetStateListener builds it.
                val binding = first as BottomSheetChatBinding
                val sheet =  second as AgentBottomSheet
                val context = binding.root.context

                // The chat root is passed only for layout params (attachToRoot is false); the
                // popup window shows the view instead.
                val tutorialBinding =
                    DialogInstantNotificationTutorialBinding.inflate(LayoutInflater.from(context), binding.root, false)
                // Bottom padding equal to the navigation bar height keeps the tutorial content
                // from sitting under the system navigation bar.
                tutorialBinding.root.setPadding(
                    0,
                    0,
                    0,
                    context.getNavigationBarHeight()
                )
                with(DatingMapTutorial) {
                    // The tutorial image is set from data read off the real notification button,
                    // using DatingMapTutorial extension functions that with brings into scope.
                    tutorialBinding.notificationImageView.setViewBitmapTopLeft(
                        binding.btnNotification.getTutorialData()
                    )
                }
                // The popup is built over the chat root and handed to ActionLambda kind 2 together
                // with the sheet, which runs on a single tap anywhere on the tutorial.
                with(DatingMapTutorial) { tutorialBinding.root.getPopupWindow(binding.root, true) }.let { popup ->
                    tutorialBinding.root.setOnSingleClickListener(ActionLambda(2, sheet, popup)::invoke)
                }
                // The flag is cleared as soon as the popup is built, so the tutorial counts as
                // shown even if it is never tapped.
                SharedPrefUtils.setShouldShowInstantNotificationTutorial(false)
            }
            // let only orders the calls: the keyboard is hidden first, then the fragment is
            // dismissed.
            15 -> (first as ConstraintLayout).hideSoftKeyboard().let { (second as TimelinePostFragment).dismiss() }

            // For this kind, hiding the keyboard and dismissing are left to
            // SelectFriendToTagFragment.
            18 -> SelectFriendToTagFragment.hideSoftKeyboardAndDismiss(first as ConstraintLayout, second as SelectFriendToTagFragment)

            19 -> (first as ConstraintLayout).hideSoftKeyboard().let { (second as StaySearchFragment).dismiss() }

            else -> {}
        }
    }
}
