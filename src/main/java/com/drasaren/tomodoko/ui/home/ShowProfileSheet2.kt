/*
 * Opens a profile bottom sheet from the home fragment. If the host activity's stacked sheet list
 * is not empty, it first reports an exception, removes all sheets and waits 150 ms. A null profile
 * shows nothing. Otherwise the dating flag picks the dating sheet or the general profile sheet,
 * and both receive the short profile.
 */
package com.drasaren.tomodoko.ui.home

import android.os.Bundle
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.dating.profile.DatingProfileBottomSheet
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import kotlinx.coroutines.delay

class ShowProfileSheet2(private val fragment: HomeFragment, private val profile: AgentProfile?, private val dating:Boolean) {
    suspend fun invokeSuspend() {

        // requireActivity throws if the fragment is detached, and the cast fails if the host is
        // not MainActivity.
        val hostActivity = (fragment.requireActivity() as MainActivity)
        if (!hostActivity.stackableBottomSheetTask.bottomSheetList.isEmpty()) {
            recordExceptionToCrashlytics(Throwable("UNEXPECTED_BOTTOM_SHEET_STACK_SIZE"))
            (fragment.requireActivity() as MainActivity).stackableBottomSheetTask.removeAll()
            delay(150)
        }

        profile?.let {
            if (dating) {
                val childFragmentManager = fragment.childFragmentManager
                DatingProfileBottomSheet().popup(
                    childFragmentManager, Bundle().apply {
                        putParcelable("shortProfile", it.toShortProfile())
                    }
                )
            } else {
                fragment.showProfileBottomSheet(fragment.childFragmentManager, it.toShortProfile())
            }
        }
    }
}
