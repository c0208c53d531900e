/*
 * Supplies a play/pause control for a Box-based video layout. Given the playing state and a click
 * callback, it draws a white icon button at the box's bottom center and crossfades between the two
 * icons when the state changes.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.moloco.sdk.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.GenericIconButton

internal object `ComposableSingletons$NativeVideoPlaybackControlUIKt` {
    /**
     * The BoxScope receiver is what makes Modifier.align available, so this lambda can only be
     * invoked inside a Box.
     */
    internal val lambda_1: @Composable BoxScope.(Boolean, () -> Unit) -> Unit = { isPlaying, onClick ->
        Crossfade(
            targetState = isPlaying,
            modifier = Modifier.align(Alignment.BottomCenter).padding(4.dp)
        ) {
            // When it is true (playing), the pause icon shows; otherwise the play icon shows. The
            // same onClick fires in both states.
            GenericIconButton(
                painter = painterResource(if (it) R.drawable.moloco_twotone_pause_24 else R.drawable.moloco_twotone_play_arrow_24),
                onClick = onClick,
                contentDescription = "play/pause",
                tint = Color.White
            )
        }
    }
}
