/*
 * Picks the close countdown renderer for the last ad part and the skip countdown renderer for any
 * other part. It then calls that renderer with the linear view model's skip countdown state and
 * its skip and button-rendered callbacks. Nothing is drawn when the chosen renderer is null.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

@Composable
fun BoxScope.LinearGoNextButton(
    linearVM: LinearViewModel,
    isLastAdPart: Boolean,
    adSkipCountdownButton: @Composable (
        (
        BoxScope,
        Int,
        Boolean,
        Boolean,
        () -> Unit,
        (CustomUserEventBuilderService.UserInteraction.Button) -> Unit
    ) -> Unit
    )?,

    adCloseCountdownButton: @Composable (
        (
        BoxScope,
        Int,
        Boolean,
        Boolean,
        () -> Unit,
        (CustomUserEventBuilderService.UserInteraction.Button) -> Unit
    ) -> Unit
    )?
) {
    val currentCountdownButtonRendering =
        if (isLastAdPart) adCloseCountdownButton else adSkipCountdownButton

    // The countdown flow is collected only inside this block, so a null renderer also means
    // canSkipAfterSeconds is never subscribed to.
    currentCountdownButtonRendering?.let { button ->
        val canSkipAfterSeconds by linearVM.canSkipAfterSeconds.collectAsState()

        // A null countdown is passed as 0 seconds with both flags false. For example, null gives
        // (0, false, false), 3 gives (3, false, true) and 0 gives (0, true, true).
        button(
            this,
            canSkipAfterSeconds ?: 0,
            canSkipAfterSeconds == 0,
            canSkipAfterSeconds != null,
            linearVM::onSkip,
            linearVM::onButtonRendered
        )
    }
}
