/*
 * Opens a profile bottom sheet from HomeFragment after making sure the activity's stackable
 * bottom-sheet list is empty. A non-empty list is logged to Crashlytics, cleared and followed by a
 * 150 ms pause. Then the dating flag picks either a DatingProfileBottomSheet or the regular
 * profile sheet.
 */
package com.drasaren.tomodoko.ui.home

import android.os.Bundle
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.dating.profile.DatingProfileBottomSheet
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import kotlinx.coroutines.delay

class ShowProfileSheet(
  private val fragment: HomeFragment,
  private val profile: AgentProfile?,
  private val isDating: Boolean,
) {
  suspend operator fun invoke() {
    // Verify BottomSheetStack status
    fragment.requireActivity().let {
      // Requires the host activity to be a MainActivity; with any other activity this cast throws
      // ClassCastException.
      if ((it as MainActivity).stackableBottomSheetTask.bottomSheetList.isNotEmpty()) {
        recordExceptionToCrashlytics(Throwable("UNEXPECTED_BOTTOM_SHEET_STACK_SIZE"))
        // The stack is expected to be empty, so clear it before showing the sheet
        fragment.requireActivity().let { activity ->
          (activity as MainActivity).stackableBottomSheetTask.removeAll()
          delay(150)
        }
      }
    }
    // A null profile still goes through the stack cleanup above, but then nothing is shown.
    when (isDating) {
      true -> {
        if (profile != null) {
          DatingProfileBottomSheet().popup(
            fragment.childFragmentManager,
            Bundle().apply {
              // The short profile is passed under the key "shortProfile", so the sheet must read
              // its argument under the same key.
              putParcelable("shortProfile", profile.toShortProfile())
            }
          )
        }
      }

      false -> {
        if (profile != null) {
          // Viewing one's own profile, found by matching SharedPrefUtils.UID, is not recorded as
          // viewing history.
          if (profile.id != SharedPrefUtils.UID) {
            fragment.viewModel.recordViewProfileHistory(
              profile.id,
              "profile"
            )
          }
          fragment.showProfileBottomSheet(
            fragment.childFragmentManager,
            profile.toShortProfile()
          )
        }
      }
    }
  }
}
