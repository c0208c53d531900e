/*
 * No-argument callable that queues, on the Setting button, delivery of its tutorial data to
 * DatingSelfProfileTutorial, then clears onSetBtnSettingData.
 */
package com.drasaren.tomodoko.ui.dating.profile.action

import com.drasaren.tomodoko.ui.component.BounceImageButton
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.DatingSelfProfileTutorial

/**
 * Post tutorial data for the Setting button.
 */
class PostSettingTutorial(private val button: BounceImageButton) : () -> Unit {
    override fun invoke() {
        button.post {
            DatingSelfProfileTutorial.onGetBtnSettingData(with(DatingMapTutorial) { button.getTutorialData() })
            // Cleared in the same posted block, right after the data is delivered.
            DatingSelfProfileTutorial.onSetBtnSettingData = null
        }
    }
}
