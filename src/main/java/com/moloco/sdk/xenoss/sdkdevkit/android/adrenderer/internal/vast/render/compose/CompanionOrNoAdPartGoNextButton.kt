/*
 * Draws the go-next countdown button over a companion or no-ad part. It picks the close button for
 * the last part and the skip button otherwise. It then turns the view model's go-next action into
 * delay, visibility and readiness flags, and sends delay-passed, click and render events back to
 * the view model.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.LifecycleAwareAdCountdownButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

@Composable
internal fun BoxScope.CompanionOrNoAdPartGoNextButton(
    adVM: AdViewModel,
    isLastAdPart: Boolean,
    adSkipCountdownButton: @Composable (
        BoxScope.(
            countdownSec: Int,
            isDelayPassed: Boolean,
            isButtonDisplayed: Boolean,
            onClick: () -> Unit,
            onButtonRendered: (CustomUserEventBuilderService.UserInteraction.Button) -> Unit
        ) -> Unit
    )?,
    adCloseCountdownButton: @Composable (
        BoxScope.(
            countdownSec: Int,
            isDelayPassed: Boolean,
            isButtonDisplayed: Boolean,
            onClick: () -> Unit,
            onButtonRendered: (CustomUserEventBuilderService.UserInteraction.Button) -> Unit
        ) -> Unit
    )?,
) {
    // On the last part, going next means closing, so the close button is used; with isLastAdPart
    // true and a null close button, nothing is drawn even if a skip button is given.
    val goNextButton = if (isLastAdPart) adCloseCountdownButton else adSkipCountdownButton
    if (goNextButton != null) {
        // Collected as Compose state, so each new action from the view model recomposes the button
        // with fresh flags.
        val goNextAction = adVM.goNextAction.collectAsState()
        // RequiresDelay supplies its seconds as the countdown and any other state gives 0;
        // NotAvailable hides the button, and only Available counts as delay passed.
        LifecycleAwareAdCountdownButton(
            requiredDelaySec = (goNextAction.value as? AdViewModel.GoNextAction.RequiresDelay)?.seconds ?: 0,
            isButtonDisplayed = goNextAction.value != AdViewModel.GoNextAction.NotAvailable,
            isDelayPassed = goNextAction.value is AdViewModel.GoNextAction.Available,
            onDelayPassed = adVM::onGoNextActionDelayPassed,
            onClick = adVM::onGoNextAction,
            onButtonRendered = adVM::onButtonRendered,
            content = goNextButton,
        )
    }
}
