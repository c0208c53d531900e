/*
 * Maps an integer code to a search-friend sheet action when invoked. Code 0 opens the paywall for
 * the try-now banner, 1 and 2 both show the invitation sheet, and any other code hides the sheet.
 */
package com.drasaren.tomodoko.ui.agentstatus

import com.drasaren.tomodoko.utility.presentPaywall

class BottomSheetAction(val sheet: SearchFriendBottomSheet, val action: Int) {
    operator fun invoke() {
        when (action) {
            0 -> {
                sheet.presentPaywall(
                    "search_friend_try_now_banner",
                    tag = "SearchFriendBottomSheet",
                    defaultPaywallType = "commonPaywall"
                )
            }

            1 -> {
                sheet.showInvitationBottomSheet()
            }

            2 -> {
                sheet.showInvitationBottomSheet()
            }

            else -> {
                sheet.hideBottomSheet()
            }
        }
    }
}
