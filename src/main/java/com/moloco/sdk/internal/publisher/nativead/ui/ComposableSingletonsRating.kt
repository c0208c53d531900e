/*
 * Holds a preview-style composable that stacks the small, medium and default rating displays in a
 * top-aligned column, each followed by a SpacerS gap.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object `ComposableSingletons$RatingKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            RatingSmall(rating = 3, maxRating = 5, onClick = {})
            SpacerS()
            // The medium variant gets a null onClick, so it is shown with no click handler
            // supplied.
            RatingMedium(rating = 6, maxRating = 4, onClick = null)
            SpacerS()
            Rating(rating = -1, maxRating = 6, onClick = {})
            SpacerS()
        }
    }
}
