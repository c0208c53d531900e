/*
 * Collects the intimacy tutorial flow. A started emission without data asks the optional data
 * callback for it. One with data marks the likability tutorial as shown, installs the tutorial key
 * listener and shows the intimacy tutorial over the sheet's root. When the tutorial hands back its
 * dismiss and clearView callbacks, a scroll listener carrying them is attached, the overlay is
 * cleared, the sheet is expanded and the list is scrolled.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding
import com.drasaren.tomodoko.ui.dating.tutorial.DatingFriendProfileTutorial
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class IntimacyTutorialStarter(
    private val binding: BottomSheetDatingProfileBinding,
    private val sheet: DatingProfileBottomSheet,
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        DatingFriendProfileTutorial.startIntimacyTutorialFlow.collectLatest {
            if (!it.first) return@collectLatest
            if (it.second == null) return@collectLatest DatingFriendProfileTutorial.onSetIntimacyViewData?.invoke() ?: Unit
            SharedPrefUtils.setShouldShowDatingFriendProfileLikabilityTutorial(false)
            sheet.setOnKeyListener(DatingProfileCallbacks.tutorialKeyListener)
            DatingFriendProfileTutorial.showDatingFriendProfileIntimacyTutorial(
                it.second!!,
                binding.root,
            ) { dismiss, clearView ->
                binding.recyclerView.addOnScrollListener(
                    FriendProfileScrollListener(
                        sheet = sheet,
                        binding = binding,
                        dismiss = dismiss,
                        scope = scope,
                    ),
                )
                clearView()
                sheet.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                // Scrolls back by half the tutorial rect's top edge. For example, a top of 800
                // gives dy = -400, which moves the list toward its start.
                binding.recyclerView.smoothScrollBy(0, -(it.second!!.viewRect.top/2))
            }
        }
}
