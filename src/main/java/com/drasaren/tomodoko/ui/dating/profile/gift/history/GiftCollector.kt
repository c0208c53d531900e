/*
 * Suspend callable that loads, through the view model's repository, the dating profile for the UID
 * stored in SharedPrefUtils.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.utility.SharedPrefUtils

class GiftCollector(private val model: GiftHistoryViewModel) {
    suspend operator fun invoke() = model.userRepository.getDatingProfile(SharedPrefUtils.getUID())
}
