/*
 * Blocks a user from the sheet, either directly through the view model or after a confirmation
 * dialog.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.DialogUtils

// Mode 0 blocks the user at once; any other mode asks for confirmation first.
class BlockUserLambda(
  private val sheet: TimelineCommentEditBottomSheet,
  private val profile: ShortProfile,
  private val mode: Int
) : () -> Unit {
  override fun invoke() {
    if (mode == 0) {
      sheet.viewModel.blockUser(profile.id)
      return
    }
    DialogUtils.showBlockDialog(
      sheet.requireContext(),
      String.format(
        sheet.getString(R.string.popup_block_user_desc),
        profile.name.orEmpty()
      ),
      profile.name,
      BlockUserLambda(sheet, profile, 0)
    )
  }
}
