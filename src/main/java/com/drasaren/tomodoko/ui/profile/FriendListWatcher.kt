package com.drasaren.tomodoko.ui.profile

import android.os.Bundle
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.ui.profile.friend.FriendListInProfileBottomSheet
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.flow.collectLatest

/**
 * Watches the viewModel's friend list result for the profile bottom sheet and
 * reacts to each (response, code) pair: 200 opens the friend list sheet for
 * [profile], 403 and every other code show an error dialog.
 */
class FriendListWatcher(private val sheet: ProfileBottomSheet, private val profile: ShortProfile) {
  suspend fun run() {
    // collectLatest drops the handling of a result when a newer one arrives.
    sheet.viewModel.friendListResult.collectLatest { result ->
      if (result == null) return@collectLatest
      val (response, code) = result
      if (code == 200) {
        val args = Bundle().apply {
          putParcelable("shortProfile", profile)
          putParcelable("friendListResult", response)
        }
        // Opened on the parent manager, not as a child of this sheet.
        FriendListInProfileBottomSheet().popup(sheet.parentFragmentManager, args)
      } else if (code == 403) {
        with(DialogUtils) {
          sheet.showDialog(sheet.getString(2132018169), btnText = sheet.getString(2132018175))
        }
      } else {
        // Any other code, including null, gets the dialog with the default button.
        with(DialogUtils) {
          sheet.showDialog(sheet.getString(2132017739))
        }
      }
    }
  }
}
