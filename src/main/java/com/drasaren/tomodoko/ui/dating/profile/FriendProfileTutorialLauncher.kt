/*
 * Starts the friend-profile tutorial on the bottom sheet. A scroll listener is attached first.
 * After a 200 ms pause, the caller's dismiss callback runs, the sheet expands and the list scrolls
 * down by half the tutorial view's top offset.
 */
package com.drasaren.tomodoko.ui.dating.profile

import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding
import com.drasaren.tomodoko.ui.dating.tutorial.TutorialData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FriendProfileTutorialLauncher(
    private val binding: BottomSheetDatingProfileBinding,
    private val sheet: DatingProfileBottomSheet,
    private val tutData: TutorialData,
    private val contextScope: CoroutineScope
) {
    /**
     * The listener is added on every call, so calling this twice attaches two listeners.
     */
    operator fun invoke(dismiss: () -> Unit) {
        // Add the tutorial's scroll listener
        binding.recyclerView.addOnScrollListener(FriendProfileTutorialScrollListener(sheet, binding, contextScope))

        // Runs on the sheet's lifecycleScope, not contextScope, so it ends with the sheet's
        // lifecycle. The scroll amount uses integer division, so a viewRect.top of 401 scrolls 200
        // px.
        sheet.lifecycleScope.launch {
            delay(200)
            dismiss()

            // 1. Expand the sheet to show content
            sheet.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

            // 2. Scroll the list by half of the tutorial view's top offset
            binding.recyclerView.smoothScrollBy(0, tutData.viewRect.top / 2)

            this@launch.cancel()
        }
    }
}
