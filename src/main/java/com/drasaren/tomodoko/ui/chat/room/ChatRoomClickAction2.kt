/*
 * Maps an integer action id to a chat room click action on the fragment: opening a paywall for one
 * of three placement keys, dismissing, opening the camera, showing the partner's profile sheet or
 * setting the room id again.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.os.Bundle
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.ui.dating.profile.DatingProfileBottomSheet
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall

class ChatRoomClickAction2(
    private val actionId: Int,
    private val fragment: ChatRoomFragment
): Function0<Unit> {

    override fun invoke() {
        // Branches are matched by value, so listing 6 before 5 changes nothing; any unlisted id,
        // such as 7, falls back to dismiss.
        when(actionId){
            0 -> fragment.presentPaywall(
                "bff_click_close_banner",
                tag = "ChatRoomFragment",
            )

            1 -> fragment.dismiss()
            // Ids 2 and 5 also pass the view model's premium product id and the common paywall
            // type, while id 0 passes only the placement and tag.
            2 -> fragment.presentPaywall(
                "chat_upgrade_to_premium",
                tag = "ChatRoomFragment",
                targetPlanProductId = fragment.viewModel.premiumProductId,
                defaultPaywallType = "commonPaywall",
            )
            3 -> fragment.showCamera()

            4 -> {
                // Without pmUserProps the tap does nothing.
                fragment.pmUserProps?.let {
                    DatingProfileBottomSheet().popup(
                        fragment.childFragmentManager,
                        Bundle().apply {
                            putParcelable("shortProfile", ShortProfile(it))
                        }
                    )
                }
            }
            // The partner uid is null when pmUserProps is absent.
            6 -> fragment.viewModel.setRoomId(fragment.roomId, fragment.pmUserProps?.uid)
            5 -> fragment.presentPaywall(
                "chat_remove_limit_premium",
                tag = "ChatRoomFragment",
                targetPlanProductId = fragment.viewModel.premiumProductId,
                defaultPaywallType = "commonPaywall",
            )
            else -> fragment.dismiss()
        }
    }
}
