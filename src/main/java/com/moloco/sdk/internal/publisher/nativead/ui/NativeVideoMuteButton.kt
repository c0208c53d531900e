/*
 * Builds the mute toggle for native video ads by configuring the shared defaultMuteButton with
 * centered alignment, white tint and two volume icons.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.moloco.sdk.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.defaultMuteButton
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

@Composable
internal fun nativeVideoMuteButton(
): @Composable BoxScope.(Boolean, Boolean, (CustomUserEventBuilderService.UserInteraction.Button, CustomUserEventBuilderService.UserInteraction.Button.ButtonType) -> Unit, (isMuted: Boolean) -> Unit) -> Unit {
    // The returned lambda takes two Boolean flags, a callback that reports button interactions
    // with their type, and a mute-state callback; painterResource must run during composition, so
    // this function is @Composable.
    return defaultMuteButton(
        alignment = Alignment.Center,
        tint = Color.White,
        offIcon = painterResource(id = R.drawable.moloco_twotone_volume_off_24),
        onIcon = painterResource(id = R.drawable.moloco_twotone_volume_up_24),
    )
}
