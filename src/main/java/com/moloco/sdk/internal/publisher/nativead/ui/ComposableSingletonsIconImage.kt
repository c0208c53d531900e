/*
 * Holds a preview-style composable that stacks the small and medium icon image variants in a top-
 * and start-aligned column. Both load the same remote image, so only the size variant differs.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object `ComposableSingletons$IconImageKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            IconImageSmall(
                onClick = {},
                imageUri = "https://images.unsplash.com/photo-1526547541286-73a7aaa08f2a?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxleHBsb3JlLWZlZWR8Mnx8fGVufDB8fHx8fA%3D%3D&w=1000&q=80"
            )
            // Passing null for onClick, unlike the empty lambda above, shows the medium icon with
            // no click handler supplied at all.
            IconImageMedium(
                onClick = null,
                imageUri = "https://images.unsplash.com/photo-1526547541286-73a7aaa08f2a?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxleHBsb3JlLWZlZWR8Mnx8fGVufDB8fHx8fA%3D%3D&w=1000&q=80"
            )
        }
    }
}
