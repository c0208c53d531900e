/*
 * Applies the result of loading the user's own rank to the checked-place bottom sheet, or shows a
 * network-error dialog when it fails.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.home.bottomsheet.CheckedLandmarkBottomSheet
import com.drasaren.tomodoko.utility.DialogUtils

class SelfRankResultHandler(
    private val checkedPlaceBottomSheet: CheckedLandmarkBottomSheet,
    private val fragment: FootprintFragment
) : (Pair<UserLocationsResult?, Boolean>) -> Unit {
    override fun invoke(p1: Pair<UserLocationsResult?, Boolean>) {
        val response = p1.first
        val success = p1.second

        // Success is read from the Boolean, not the response, so a null result is still passed on
        // together with the view model's current myProfile.
        if (success) {
            checkedPlaceBottomSheet.setSelfRankList(
                locationsResult = response,
                myProfile = fragment.viewModel.myProfile
            )
        } else {
            with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.dialog_message_network_error)) }
        }
    }
}
