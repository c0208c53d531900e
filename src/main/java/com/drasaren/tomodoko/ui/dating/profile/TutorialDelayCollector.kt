/*
 * Shows the friend profile tutorial one second after a value above threshold arrives, then cancels
 * both scopes to stop further collection.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

class TutorialDelayCollector(
    private val threshold: Float,
    private val sheet: DatingProfileBottomSheet,
    private val binding: BottomSheetDatingProfileBinding,
    private val viewScope: CoroutineScope,
    private val tutorialScope: CoroutineScope
) {
    suspend fun onValue(value: Float?) {
        // Null values and values equal to the threshold are skipped; for example, threshold 0.5
        // ignores 0.5 but acts on 0.6.
        if (value == null || value <= threshold) return
        delay(1000)
        sheet.showFriendProfileTutorial(binding)
        viewScope.cancel()
        tutorialScope.cancel()
    }
}
