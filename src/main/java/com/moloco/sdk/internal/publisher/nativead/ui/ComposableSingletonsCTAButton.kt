/*
 * Holds a preview-style composable that stacks the small and medium call-to-action buttons in a
 * top- and start-aligned column. Both buttons carry the same label, so only their size variant
 * differs.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$CTAButtonKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            CTASmall(
                onClick = { TODO("An operation is not implemented.") }, text = "Download Now"
            )
            // A fixed 10 dp gap keeps the two buttons from touching vertically.
            Spacer(modifier = Modifier.height(10.dp))
            CTAMedium(
                onClick = {}, text = "Download Now"
            )
        }
    }
}
