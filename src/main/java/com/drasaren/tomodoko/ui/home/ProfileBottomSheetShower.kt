/*
 * Shows the home fragment's profile bottom sheet for the given agent profile, and does nothing
 * when that profile is null.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import kotlinx.coroutines.delay

class ProfileBottomSheetShower(
    private val profile: AgentProfile?,
    private val fragment: HomeFragment,
) {

    suspend fun show() {
        val profile: AgentProfile = profile ?: return

        val mainActivity = fragment.requireActivity() as MainActivity
        val bottomSheetSize = mainActivity.stackableBottomSheetTask.bottomSheetList.size
        // A sheet already on the stack is not expected here, so it is reported, every sheet is
        // removed, and a 150 ms pause comes before the new sheet is shown.
        if (bottomSheetSize > 0) {
            recordExceptionToCrashlytics(Throwable("UNEXPECTED_BOTTOM_SHEET_STACK_SIZE"))
            (fragment.requireActivity() as MainActivity).stackableBottomSheetTask.removeAll()
            delay(150)
        }

        fragment.showProfileBottomSheet(fragment.childFragmentManager, profile.toShortProfile())
    }

}
