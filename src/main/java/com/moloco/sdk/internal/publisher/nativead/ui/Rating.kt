/*
 * Draws a star rating as a row of star icons. Rating lays out outOf stars, tinting the first stars
 * of them with the fill color and the rest grey. RatingMedium and RatingSmall only fix the row
 * height and pass everything else through.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.moloco.sdk.R

/**
 * Tint for stars whose position is at or below the rating; every other star gets StarNonFillColor.
 */
private val StarFillColor = Color(0xFFFFC700)

private val StarNonFillColor = Color(0xFFD9D9D9)

@Composable
internal fun Rating(modifier: Modifier = Modifier, stars: Int, outOf: Int, onClick: (() -> Unit)? = null) {
    Row(
        modifier = modifier.clickable(onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // An outOf of zero or less gives an empty range, so nothing is drawn. For example, stars =
        // 4 and outOf = 5 fills positions 1 to 4 and leaves 5 grey.
        for (i in 1..outOf) {
            Star(fill = i <= stars)
            // Gaps go only between stars, so outOf stars get outOf - 1 one-dp gaps and none trail.
            if (i != outOf) {
                Spacer(modifier = Modifier.width(1.dp))
            }
        }
    }
}

@Composable
fun RatingMedium(modifier: Modifier = Modifier, stars: Int, outOf: Int, onClick: (() -> Unit)? = null) {
    // The height is applied to the whole Row, which bounds each star while the width wraps the stars.
    Rating(modifier = modifier.height(12.dp), stars = stars, outOf = outOf, onClick = onClick)
}

@Composable
fun RatingSmall(modifier: Modifier = Modifier, stars: Int, outOf: Int, onClick: (() -> Unit)? = null) {
    // Same pass-through as RatingMedium, with a 15dp row height.
    Rating(modifier = modifier.height(15.dp), stars = stars, outOf = outOf, onClick = onClick)
}

@Composable
private fun Star(modifier: Modifier = Modifier, fill: Boolean) {
    // Every star uses the same drawable and description; only the tint differs.
    Icon(
        painter = painterResource(id = R.drawable.moloco_star),
        contentDescription = "rating star",
        modifier = modifier,
        tint = if (fill) StarFillColor else StarNonFillColor,
    )
}

@Composable
@Preview
private fun StarPreview() {
    MaterialTheme {
        Rating(stars = 4, outOf = 5)
    }
}

@Composable
internal fun SpacerS() {
    // An 80dp square of blank space, unrelated to the rating row.
    Spacer(modifier = Modifier.size(80.dp))
}
