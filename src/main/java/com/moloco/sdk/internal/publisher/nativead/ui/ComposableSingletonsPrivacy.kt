/*
 * Holds a preview-style composable that shows the privacy element, with a no-op click handler,
 * inside a box painted with a white rectangular background.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

internal object `ComposableSingletons$PrivacyKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Box(modifier = Modifier.background(color = Color.White, shape = RectangleShape)) {
            Privacy(
                onClick = {}
            )
        }
    }
}
