/*
 * No-argument callable that queues, on the Heart button, delivery of its tutorial data to
 * DatingFriendProfileTutorial, then clears onSetBtnHeartData.
 */
package com.drasaren.tomodoko.ui.dating.profile.action

import com.drasaren.tomodoko.ui.component.BounceImageButton
import com.drasaren.tomodoko.ui.dating.tutorial.DatingFriendProfileTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial

/**
 * Post tutorial data for the Heart button.
 */
class PostHeartTutorial(private val button: BounceImageButton) : () -> Unit {
    override fun invoke() {
        // Runs later on the UI thread via View.post, not during invoke.
        button.post {
            DatingFriendProfileTutorial.onGetBtnHeartData(with(DatingMapTutorial) { button.getTutorialData() })
            DatingFriendProfileTutorial.onSetBtnHeartData = null
        }
    }
}
