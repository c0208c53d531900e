/*
 * Callable with no arguments; it queues work on the Gift button that passes the button's tutorial
 * data to DatingFriendProfileTutorial, then clears onSetBtnGiftData.
 */
package com.drasaren.tomodoko.ui.dating.profile.action

import com.drasaren.tomodoko.ui.component.BounceImageButton
import com.drasaren.tomodoko.ui.dating.tutorial.DatingFriendProfileTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial

/**
 * Post tutorial data for the Gift button.
 */
class PostGiftTutorial(private val button: BounceImageButton) : () -> Unit {
    override fun invoke() {
        button.post {
            // getTutorialData is reached through the DatingMapTutorial receiver.
            DatingFriendProfileTutorial.onGetBtnGiftData(with(DatingMapTutorial) { button.getTutorialData() })
            DatingFriendProfileTutorial.onSetBtnGiftData = null
        }
    }
}
