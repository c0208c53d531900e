/*
 * Acts on a rank-list response paired with its status code, updating the checked-place bottom
 * sheet and reporting errors through a dialog.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.RankListResponse
import com.drasaren.tomodoko.ui.home.bottomsheet.CheckedLandmarkBottomSheet
import com.drasaren.tomodoko.utility.DialogUtils

class RankListResultHandler(
    private val checkedPlaceBottomSheet: CheckedLandmarkBottomSheet,
    private val fragment: FootprintFragment
) : (Pair<List<RankListResponse>?, Int?>) -> Unit {
    override fun invoke(p1: Pair<List<RankListResponse>?, Int?>) {
        val response = p1.first
        val code = p1.second
        // A 200 shows the list, which may be null; a 429 only resets the page index, with no
        // dialog; any other code, null included, resets the index and shows a network-error
        // dialog.
        when (code) {
            200 -> {
                checkedPlaceBottomSheet.setRankList(response)
            }

            429 -> {
                checkedPlaceBottomSheet.refreshPageIndex()
            }

            else -> {
                checkedPlaceBottomSheet.refreshPageIndex()
                with(DialogUtils) {
                    // The code is appended to the message, so a 503 adds " (503)" and a null code
                    // adds " (null)".
                    fragment.showDialog(fragment.getString(R.string.dialog_message_network_error) + " (${code})")
                }
            }
        }
    }
}
