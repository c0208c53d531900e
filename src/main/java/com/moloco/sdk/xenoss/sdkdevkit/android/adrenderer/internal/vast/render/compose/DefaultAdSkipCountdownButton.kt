/*
 * Builds the default skip button for ad parts: a skip icon part, and a factory that returns the
 * composable countdown button lambda with SKIP as its button type. Callers can override placement,
 * padding, colour, sizes, font size, enabled state and the part. The returned lambda gets its
 * countdown, flags and callbacks from a host such as CompanionOrNoAdPartGoNextButton, whose skip
 * button parameter has this exact type.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.CountdownButtonPart
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.DEFAULT_AD_BUTTON_PADDING
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.DEFAULT_BUTTON_DP_SIZE
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.DEFAULT_FONT_SIZE
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.DEFAULT_ICON_BUTTON_BACKGROUND_COLOR
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.DEFAULT_ICON_BUTTON_BACKGROUND_SHAPE
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.adCountdownButton
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

/**
 * Icon part with Skip as its accessibility description and the round skip-next drawable by
 * default; painter and shape are nullable, so a caller may pass null for either.
 */
@Composable
internal fun adSkipAfterCountdownIcon(
    painter: Painter? = painterResource(R.drawable.ic_round_skip_next_24),
    size: Dp = DEFAULT_BUTTON_DP_SIZE,
    shape: Shape? = DEFAULT_ICON_BUTTON_BACKGROUND_SHAPE,
    backgroundColor: Color = DEFAULT_ICON_BUTTON_BACKGROUND_COLOR,
): CountdownButtonPart = CountdownButtonPart.IconButton(
    painter = painter,
    contentDescription = "Skip",
    size = size,
    shape = shape,
    backgroundColor = backgroundColor,
)

@Composable
fun defaultAdSkipCountdownButton(
    alignment: Alignment? = Alignment.TopEnd,
    padding: PaddingValues = PaddingValues(DEFAULT_AD_BUTTON_PADDING),
    color: Color = MaterialTheme.colors.primary,
    size: Dp = DEFAULT_BUTTON_DP_SIZE,
    fontSize: TextUnit = DEFAULT_FONT_SIZE,
    enabled: Boolean = true,
    part: CountdownButtonPart? = adSkipAfterCountdownIcon(),
    onClick: (() -> Unit)? = null,
): @Composable (
    BoxScope.(
        countdownSec: Int,
        isDelayPassed: Boolean,
        isButtonDisplayed: Boolean,
        onClick: () -> Unit,
        onButtonRendered: (CustomUserEventBuilderService.UserInteraction.Button) -> Unit
    ) -> Unit
) = adCountdownButton(
    alignment = alignment,
    padding = padding,
    color = color,
    size = size,
    fontSize = fontSize,
    enabled = enabled,
    part = part,
    buttonType = CustomUserEventBuilderService.UserInteraction.Button.ButtonType.SKIP,
    onClick = onClick,
)
