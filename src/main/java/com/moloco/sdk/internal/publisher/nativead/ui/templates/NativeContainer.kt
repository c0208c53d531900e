package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.moloco.sdk.internal.publisher.nativead.ui.Privacy
import com.moloco.sdk.internal.publisher.nativead.ui.SponsorLabel
import com.moloco.sdk.internal.publisher.nativead.ui.clickable

private val NativeBannerBackground = Color.d

/**
 * A container for the Native Banner Ad.
 *
 * This composable is the root element for the native ad. It sets the background
 * and arranges the content vertically. It also optionally displays a "Sponsored" label and a privacy icon.
 *
 * @param modifier The modifier to be applied to the container.
 * @param showSponsoredLabel A boolean to indicate whether to show the "Sponsored" label.
 * @param privacyOnClick The click handler for the privacy icon.
 * @param containerOnClick The click handler for the entire container.
 * @param content The composable content to be displayed inside the container. It provides a boolean to indicate whether the top row (with sponsor label / privacy icon) is visible.
 */
@Composable
internal fun NativeContainer(
    modifier: Modifier = Modifier,
    showSponsoredLabel: Boolean,
    privacyOnClick: (() -> Unit)?,
    containerOnClick: (() -> Unit)?,
    content: @Composable ColumnScope.(showTopRow: Boolean) -> Unit
) {
    // The top row exists only if it has something to show. With neither the sponsor label nor a
    // privacy handler, no row is laid out and content gets false, so it can use the full height.
    val showTopRow = showSponsoredLabel || privacyOnClick != null
    // The caller's modifier comes first, so its size and clip apply before the background. A
    // rounded clip, as in the preview, therefore also rounds the background.
    Column(
        modifier = modifier
            .background(NativeBannerBackground)
            .clickable(containerOnClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (showTopRow) {
            Row(
                modifier = Modifier.fillMaxWidth().height(20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (showSponsoredLabel) {
                    SponsorLabel(Modifier.padding(1.dp, top = 1.dp))
                }
                if (privacyOnClick != null) {
                    // The weighted spacer takes the leftover row width, which pushes the privacy
                    // icon to the end. Without it, the icon would sit right after the sponsor
                    // label.
                    Spacer(Modifier.weight(1.0f))
                    Privacy(onClick = privacyOnClick)
                }
            }
        }
        // This runs after the optional row, so content always sits below it. showTopRow is passed
        // along so content can adjust for the space the row takes.
        content(showTopRow)
    }
}

@Preview
@Composable
private fun NativeContainerPreview() {
    MaterialTheme {
        NativeContainer(
            modifier = Modifier
                .size(400.dp)
                .graphicsLayer(shape = RoundedCornerShape(16.dp), clip = true),
            showSponsoredLabel = true,
            privacyOnClick = { },
            containerOnClick = { }
        ) { _ ->
            val iconSize = Modifier.size(50.dp)
            Column(
                modifier = Modifier.padding(vertical = 5.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) gives the main image whatever height the bottom row leaves. Crop
                // fills that area without stretching the image.
                PreviewImage(
                    modifier = Modifier.weight(1.0f).fillMaxWidth().padding(horizontal = 5.dp),
                    contentScale = ContentScale.Crop
                )
                Row(
                    modifier = Modifier.padding(horizontal = 5.dp).fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PreviewImage(modifier = iconSize)
                    // The weighted text column fills the width between the icon and the button,
                    // which keeps the CTA at the row's end.
                    Column(modifier = Modifier.weight(1.0F)) {
                        Text(
                            text = "Title",
                            modifier = Modifier.padding(start = 5.dp),
                            fontSize = 16.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        Text(
                            text = "Description",
                            modifier = Modifier.padding(start = 5.dp),
                            fontSize = 12.sp
                        )
                    }
                    Button(
                        onClick = { },
                        Modifier
                    ) {
                        Text(text = "CTA", fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}
