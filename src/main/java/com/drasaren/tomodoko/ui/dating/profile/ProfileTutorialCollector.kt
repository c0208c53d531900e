/*
 * Shows the self or friend profile tutorial on the sheet once a non-null profile arrives, and
 * shows nothing for a null profile.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding

class ProfileTutorialCollector(private val binding: BottomSheetDatingProfileBinding, private val sheet: DatingProfileBottomSheet, private val isSelf: Boolean) {
    suspend fun onProfile(datingProfile: DatingProfile?) {
        datingProfile?.let {
            // isSelf alone decides which of the two tutorials shows.
            if (isSelf) sheet.showSelfProfileTutorial(binding)
            else if (!isSelf) sheet.showFriendProfileTutorial(binding)
        }
    }
}
