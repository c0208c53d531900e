/*
 * Callback the sheet uses for two kinds of results, chosen by kind. Kind 0 takes a nullable Int
 * that is handed to updateProfile as a profile id. Any other kind takes a BlockUserResult. Both
 * kinds show a long toast and then ask the adapter to refresh the affected profile row.
 */
package com.drasaren.tomodoko.ui.profile.friend

import android.widget.Toast
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.block.BlockUserResult
import com.drasaren.tomodoko.ui.profile.adapter.FriendListInProfileAdapter

internal class ProfileUpdateCallback(
    private val sheet: FriendListInProfileBottomSheet,
    private val adapter: FriendListInProfileAdapter,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null value does nothing. A non-null one shows the generic server error and
                // refreshes the row for that id. The cast throws if p1 is not an Int.
                val code = p1 as Int?
                if (code != null) {
                    Toast.makeText(
                        sheet.requireContext(),
                        sheet.requireContext().getString(R.string.error_common_server_error),
                        Toast.LENGTH_LONG
                    ).show()
                    adapter.updateProfile(code)
                }
            }
            else -> {
                // The cast throws when kind is non-zero and p1 is not a BlockUserResult.
                val result = p1 as BlockUserResult
                val code = result.code
                // Only exactly 200 counts as blocked; any other code, including null, shows the
                // error. The row of result.uid is refreshed either way.
                if (code != null && code == 200) {
                    Toast.makeText(
                        sheet.requireContext(),
                        sheet.requireContext().getString(R.string.toast_profile_block_success),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        sheet.requireContext(),
                        sheet.requireContext().getString(R.string.toast_error_block_user),
                        Toast.LENGTH_LONG
                    ).show()
                }
                adapter.updateProfile(result.uid)
            }
        }
    }
}
