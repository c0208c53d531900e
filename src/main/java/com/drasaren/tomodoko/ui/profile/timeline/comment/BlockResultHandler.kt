/*
 * Lets the sheet react to a block request: one instance toggles the loading indicator, and another
 * reports the outcome with a toast.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.block.BlockUserResult

// Mode 0 handles the loading state; any other mode handles the block result.
class BlockResultHandler(
  private val sheet: TimelineCommentEditBottomSheet,
  private val mode: Int
) : (Any) -> Unit {
  override fun invoke(
    value: Any
  ) {
    if (mode == 0) {
      sheet.showLoading(value as Boolean)
      return
    }
    val result = value as BlockUserResult
    // Only code 200 counts as success; any other code shows the error toast and leaves the sheet
    // open.
    if (result.code == 200) {
      Toast.makeText(
        sheet.requireContext(),
        sheet.requireContext().getString(R.string.toast_success_block_user),
        Toast.LENGTH_LONG
      ).show()
      // Sends the post author's profile back under updatePost so the caller can refresh; the
      // profile is null when the sheet has no post.
      sheet.setFragmentResult(
        "updatePost",
        Bundle().apply {
          putParcelable("profile", sheet.post?.user_profile)
        }
      )
      sheet.dismiss()
    } else {
      Toast.makeText(
        sheet.requireContext(),
        sheet.requireContext().getString(R.string.toast_error_block_user),
        Toast.LENGTH_LONG
      ).show()
    }
  }
}
