/*
 * Reacts to a tutorial-state pair for the dating profile bottom sheet. When the state is not
 * ready, it does nothing. When it is ready without data, it invokes the onSetBtnSettingData
 * callback, if one is set. When it is ready with data, it clears the preference flag, installs the
 * tutorial key listener, and shows the setting-button tutorial anchored to the binding root.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding
import com.drasaren.tomodoko.ui.dating.tutorial.DatingSelfProfileTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.TutorialData
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DatingProfileTutorialCollector(
    private val bottomSheet: DatingProfileBottomSheet,
    private val binding: BottomSheetDatingProfileBinding,
    private val scope: CoroutineScope
) {
    suspend fun collect(tutorialState: Pair<Boolean, TutorialData?>) {
        val (isReady, data) = tutorialState
        if (!isReady) return

        if (data == null) {
            DatingSelfProfileTutorial.onSetBtnSettingData?.invoke()
            return
        }

        // Cancelling the calling coroutine during this two-second wait skips the preference write,
        // the key listener, and the tutorial.
        delay(2000)
        SharedPrefUtils.setShouldShowDatingProfileSettingTutorial(false)
        bottomSheet.setOnKeyListener(DatingProfileCallbacks.tutorialKeyListener)
        DatingSelfProfileTutorial.showDatingProfileSettingButtonTutorial(
            btnSettingData = data,
            parent = binding.root,
            finished = TutorialFinishAction(bottomSheet, scope, 1)
        )
    }
}
