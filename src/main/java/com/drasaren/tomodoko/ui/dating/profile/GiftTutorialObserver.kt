/*
 * Listens to the gift tutorial flow and, for each show request with data, turns the saved tutorial
 * flag off, sets a tutorial key listener on the sheet and shows the tutorial over the binding root
 * with a finish action holding the sheet, the caller's scope and 0.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding
import com.drasaren.tomodoko.ui.dating.tutorial.DatingFriendProfileTutorial
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class GiftTutorialObserver(
    private val binding: BottomSheetDatingProfileBinding,
    private val sheet: DatingProfileBottomSheet,
) {
    // Shows the gift tutorial whenever the flow asks for it; without tutorial data the gift button data is requested instead.
    suspend fun observe(scope: CoroutineScope){
        DatingFriendProfileTutorial.startGiftTutorialFlow.collectLatest { (show, data) ->
            if (!show) return@collectLatest
            // Without data, only the optional button-data callback runs, and the saved flag stays
            // set.
            if (data == null) {
                DatingFriendProfileTutorial.onSetBtnGiftData?.invoke()
                return@collectLatest
            }
            SharedPrefUtils.setShouldShowDatingFriendProfileGiftTutorial(false)
            sheet.setOnKeyListener(DatingProfileCallbacks.tutorialKeyListener)
            DatingFriendProfileTutorial.showDatingFriendProfileGiftTutorial(data, binding.root, TutorialFinishAction(sheet, scope, 0))
        }
    }
}
