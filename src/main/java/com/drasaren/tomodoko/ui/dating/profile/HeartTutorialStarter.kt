/*
 * Collects the heart tutorial flow. Once an emission is started and carries tutorial data, it
 * marks the heart tutorial as shown and installs the tutorial key listener. It then shows the
 * tutorial over the sheet's root, offset by the sheet's screen Y position. A launcher built from
 * the same binding, sheet, data and scope is handed on as the next step.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding
import com.drasaren.tomodoko.ui.dating.tutorial.DatingFriendProfileTutorial
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

class HeartTutorialStarter(
    private val binding: BottomSheetDatingProfileBinding,
    private val sheet: DatingProfileBottomSheet,
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        DatingFriendProfileTutorial.startHeartTutorialFlow.collectLatest {
            if (!it.first) return@collectLatest
            // A started emission without data asks the optional data callback to supply it. If
            // that callback is absent, the block yields Unit and does nothing.
            if (it.second == null) return@collectLatest DatingFriendProfileTutorial.onSetBtnHeartData?.invoke() ?: Unit
            // collectLatest cancels this block when a newer value arrives, so an emission during
            // this one-second wait replaces the pending tutorial.
            delay(1000)
            SharedPrefUtils.setShouldShowDatingFriendProfileHeartTutorial(false)
            sheet.setOnKeyListener(DatingProfileCallbacks.tutorialKeyListener)
            DatingFriendProfileTutorial.showDatingFriendProfileHeartTutorial(
                it.second!!,
                binding.root,
                sheet.screenPositionOffsetY,
                FriendProfileTutorialLauncher(
                    binding = binding,
                    sheet = sheet,
                    tutData = it.second!!,
                    contextScope = scope,
                )::invoke,
            )
        }
}
