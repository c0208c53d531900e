/*
 * Builds the medium native ad template in Compose from NativeTemplateBaseData. NativeContainer
 * wraps everything and receives the privacy and main-link handlers. Inside it, a header row holds
 * the icon next to a column with the title, the optional sponsor text and the optional rating.
 * Below the header comes the caller's content slot, then the CTA. Variants such as the video
 * template fill only that middle slot and reuse the header and CTA layout unchanged.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.moloco.sdk.internal.publisher.nativead.ui.CTAMedium
import com.moloco.sdk.internal.publisher.nativead.ui.IconImageMedium
import com.moloco.sdk.internal.publisher.nativead.ui.RatingMedium
import com.moloco.sdk.internal.publisher.nativead.ui.SponsorTextMedium
import com.moloco.sdk.internal.publisher.nativead.ui.TitleMedium

/**
 * Horizontal inset, used as dp, for the header row; it is public so that content placed in the
 * slot can use the same inset and line up with the header edges.
 */
public val NativeMediumContentHorizontalPadding: Float = 19f

@Composable
public fun NativeMedium(
    modifier: Modifier = Modifier,
    data: NativeTemplateBaseData,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The sponsored label is requested whenever data.sponsored is non-null. The row's top padding
    // is 0dp when the container reports hasSponsored and 16dp otherwise.
    NativeContainer(
        modifier = modifier,
        showSponsoredLabel = data.sponsored != null,
        privacyOnClick = data.privacyOnClick,
        containerOnClick = data.mainLinkOnClick,
    ) { hasSponsored ->
        Row(
            modifier = Modifier
                .padding(
                    start = NativeMediumContentHorizontalPadding.dp,
                    top = if (hasSponsored) 0.dp else 16.dp,
                    end = NativeMediumContentHorizontalPadding.dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon sits at the row start, and the text column follows it after an 8dp gap.
            IconImageMedium(imageUri = data.icon.uri, onClick = data.icon.onClick)
            Column(
                modifier = Modifier.padding(start = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TitleMedium(text = data.title.text, onClick = data.title.onClick)
                // The sponsor text and the rating are only emitted when their fields are non-null,
                // so a missing field leaves no empty space in the column.
                data.sponsored?.let { SponsorTextMedium(text = it.text, onClick = it.onClick) }
                data.rating?.let {
                    // toInt() truncates a fractional rating before it is drawn, so 4.2 stars
                    // becomes 4.
                    RatingMedium(
                        stars = it.stars.toInt(),
                        outOf = it.outOf,
                        onClick = it.onClick,
                    )
                }
            }
        }
        // The content lambda is called in the container's ColumnScope, so it can use weight, and
        // it is placed between the header row and the CTA.
        content()
        CTAMedium(text = data.cta.text, onClick = data.cta.onClick)
    }
}

/**
 * The preview fills every optional field and leaves mainLinkOnClick null. Its content slot is an
 * empty, 200dp-tall, clickable column that spans the full width.
 */
@Preview(name = "Permutations")
@Composable
private fun NativeMediumPreview() {
    MaterialTheme {
        NativeMedium(
            data = NativeTemplateBaseData(
                title = NativeTemplateBaseData.TextField(text = "Title", null),
                sponsored = NativeTemplateBaseData.TextField(text = "non blank", null),
                icon = NativeTemplateBaseData.Image(uri = "uri", null, null),
                rating = NativeTemplateBaseData.Rating(4.2f, null, ""),
                cta = NativeTemplateBaseData.CTA("Download", null),
                privacyOnClick = {},
                mainLinkOnClick = null,
            ),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .clickable(onClick = {}),
            ) {
            }
        }
    }
}
