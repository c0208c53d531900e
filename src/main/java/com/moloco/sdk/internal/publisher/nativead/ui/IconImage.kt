/*
 * Renders a square, rounded ad icon at one of two fixed sizes: 64 dp with 7 dp corners or 42 dp
 * with 5 dp corners. Both public entry points add their size to the caller's modifier and hand it,
 * with a file-level shape, to one private IconImage. IconImage clips that modifier to the shape,
 * attaches the click handler and passes everything, with the label "ad icon", to a.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import m.a

/**
 * Built once at file level, so every recomposition reuses the same shape instance.
 */
private val RoundedCornerShapeSmall = RoundedCornerShape(7.dp)

@Composable
fun IconImageSmall(
    modifier: Modifier = Modifier,
    imageUri: String,
    onClick: (() -> Unit)?,
) {
    IconImage(
        modifier = modifier.size(64.dp),
        imageUri = imageUri,
        shape = RoundedCornerShapeSmall,
        onClick = onClick,
    )
}

private val RoundedCornerShapeMedium = RoundedCornerShape(5.dp)

@Composable
fun IconImageMedium(
    modifier: Modifier = Modifier,
    imageUri: String,
    onClick: (() -> Unit)?,
) {
    IconImage(
        modifier = modifier.size(42.dp),
        imageUri = imageUri,
        shape = RoundedCornerShapeMedium,
        onClick = onClick,
    )
}

/**
 * The modifier is clipped before clickable is chained, so any click indication is drawn inside the
 * rounded corners.
 */
@Composable
private fun IconImage(
    modifier: Modifier = Modifier,
    imageUri: String,
    shape: RoundedCornerShape,
    onClick: (() -> Unit)?,
) {
    // Loads the image asynchronously from the given URI.
    a(
        imageUri,
        "ad icon",
        modifier.clip(shape).clickable(onClick),
        contentScale = ContentScale.Fit,
    )
}

/**
 * The preview wraps the small icon in MaterialTheme and gives it a no-op click handler.
 */
@PreviewMedium
@Composable
private fun IconImagePreview() {
    MaterialTheme {
        IconImageSmall(imageUri = "https://fastly.picsum.photos/id/14/2500/1667.jpg?hmac=ualjwrYPwh2Vo_UKNjvoJjFuFKf8vQ6Nuw_sBZIAjts", onClick = {})
    }
}
