/*
 * Collects the profile flow from the sheet's view model and hands each profile to a
 * ProfileTutorialCollector.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding

import kotlinx.coroutines.flow.collectLatest

class ProfileTutorialObserver(private val sheet: DatingProfileBottomSheet, private val isSelf: Boolean, private val binding: BottomSheetDatingProfileBinding) {
    suspend fun observe() {
        val collector = ProfileTutorialCollector(binding, sheet, isSelf)
        // collectLatest cancels an unfinished onProfile call when a newer profile arrives.
        sheet.viewModel.profile.collectLatest { collector.onProfile(it) }
    }
}
