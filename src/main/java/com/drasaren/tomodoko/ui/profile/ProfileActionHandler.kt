/*
 * Handles values observed by the profile sheet, and the constructor's mode decides how the value
 * is read. Mode 0 expects a block result and mode 1 a nullable status code. Any other mode ignores
 * the value and deletes the friend. In modes 0 and 1, a code of 200 removes the profile page from
 * the sheet's task, and anything else shows a generic error toast.
 */
package com.drasaren.tomodoko.ui.profile

import android.widget.Toast
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.ui.block.BlockUserResult

class ProfileActionHandler(
    private val sheet: ProfileBottomSheet,
    private val profile: ShortProfile,
    private val mode: Int,
) : (Any?) -> Unit {

    // mode selects which observed value this handler reacts to
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A value of any other type throws ClassCastException here.
                val result = value as BlockUserResult
                if (result.code == null || result.code != 200) {
                    Toast.makeText(
                        sheet.requireContext(),
                        sheet.requireContext().getString(R.string.error_20000),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        sheet.requireContext(),
                        sheet.requireContext().getString(R.string.blocked_successful),
                        Toast.LENGTH_LONG
                    ).show()
                    sheet.bottomSheetTask?.removeProfilePage(profile.id)
                }
            }

            1 -> {
                val code = value as Int?
                if (code == null || code != 200) {
                    Toast.makeText(
                        sheet.requireContext(),
                        sheet.requireContext().getString(R.string.error_20000),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // Unlike mode 0, success here removes the page without showing a toast.
                    sheet.bottomSheetTask?.removeProfilePage(profile.id)
                }
            }

            else -> {
                sheet.viewModel.deleteFriend(profile.id)
            }
        }
    }
}
