/*
 * Shows a native ad's privacy icon as a clickable 20 dp icon, with an IDE preview.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.moloco.sdk.R

@Composable
internal fun Privacy(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // With an Unspecified tint, the drawable keeps its own colors instead of taking the content
    // color.
    Icon(
        modifier = modifier.size(20.dp).clickable(onClick),
        painter = painterResource(id = R.drawable.moloco_privacy),
        contentDescription = "privacy",
        tint = Color.Unspecified
    )
}

/**
 * Used only for the preview, where the empty trailing lambda serves as onClick.
 */
@Preview
@Composable
private fun PrivacyPreview() {
    MaterialTheme {
        Privacy() {}
    }
}
