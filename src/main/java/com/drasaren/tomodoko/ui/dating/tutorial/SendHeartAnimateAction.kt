/*
 * Deferred action that starts the heart-sending animation of the friend profile tutorial. When
 * invoked, it passes the tutorial data, container, send distance and heart binding to
 * DatingFriendProfileTutorial. It also passes an ActionLambda built from the number 19, onSent and
 * onAnimationEnd.
 */
package com.drasaren.tomodoko.ui.dating.tutorial

import android.view.ViewGroup
import com.drasaren.tomodoko.data.repo.ActionLambda
import com.drasaren.tomodoko.databinding.DatingFriendProfileHeartTutorialBinding

class SendHeartAnimateAction(
    private val onSent: (DatingMapTutorial.MapTutorialPhase) -> Unit,
    private val onAnimationEnd: PopupDismissAction,
    private val tutorialData: TutorialData,
    private val container: ViewGroup,
    private val sendDistance: Float,
    private val heartBinding: DatingFriendProfileHeartTutorialBinding
) : () -> Unit {
    override fun invoke() {
        DatingFriendProfileTutorial.showDatingFriendProfileHeartTutorialSendHeartAnimate(
            tutorialData,
            container,
            sendDistance,
            heartBinding,
            ActionLambda(19, onSent, onAnimationEnd)
        )
    }
}
