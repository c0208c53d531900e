/*
 * Chooses the go-next button for the ad's current part. A linear part goes to LinearGoNextButton
 * with that part's own view model and last-part flag. Any other part, including no part at all,
 * goes to CompanionOrNoAdPartGoNextButton with the ad-level view model. Both paths pass the skip
 * and close countdown renderers through unchanged.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

@Composable
fun BoxScope.VastGoNextButton(
    adViewModel: AdViewModel,
    currentAdPart: AdViewModel.AdPart?,
    adSkipCountdownButton: @Composable (
        (
        BoxScope,
        Int,
        Boolean,
        Boolean,
        onSkip: () -> Unit,
        onButtonRendered: (CustomUserEventBuilderService.UserInteraction.Button) -> Unit
    ) -> Unit
    )?,

    adCloseCountdownButton: @Composable (
        (
        BoxScope,
        Int,
        Boolean,
        Boolean,
        onSkip: () -> Unit,
        onButtonRendered: (CustomUserEventBuilderService.UserInteraction.Button) -> Unit
    ) -> Unit
    )?
) {
    // The smart cast lets currentAdPart.viewModel be passed where a LinearViewModel is required. A
    // null currentAdPart fails this check and takes the else branch.
    if (currentAdPart is AdViewModel.AdPart.Linear) {
        LinearGoNextButton(
            linearVM = currentAdPart.viewModel,
            isLastAdPart = currentAdPart.isLastAdPart,
            adSkipCountdownButton = adSkipCountdownButton,
            adCloseCountdownButton = adCloseCountdownButton
        )
    } else {
        // This runs for every part other than Linear. When there is no
        // current part, isLastAdPart falls back to true, so a missing part is treated as the last one.
        CompanionOrNoAdPartGoNextButton(
            adVM = adViewModel,
            isLastAdPart = currentAdPart?.isLastAdPart ?: true,
            adSkipCountdownButton = adSkipCountdownButton,
            adCloseCountdownButton = adCloseCountdownButton
        )
    }
}
