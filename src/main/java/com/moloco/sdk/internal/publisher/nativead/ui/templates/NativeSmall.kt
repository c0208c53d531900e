/*
 * Renders a compact native ad as one row: a text block on the left, and beside it a column with
 * the main image above a row holding the optional icon and rating plus the call-to-action.
 * NativeContainer gets the data's click and impression callbacks and whether an icon exists. It
 * passes the content lambda a Boolean that sets the row's top padding.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.NativeCtaView
import com.moloco.sdk.internal.publisher.nativead.ui.NativeIconView
import com.moloco.sdk.internal.publisher.nativead.ui.NativeImageView
import com.moloco.sdk.internal.publisher.nativead.ui.NativeRatingView
import com.moloco.sdk.internal.publisher.nativead.ui.NativeTextView

/**
 * Spacing used by the layout below; PaddingSmall separates the text from the right-hand column and
 * the CTA from the icon and rating.
 */
private val PaddingMedium = 14.dp
private val PaddingLarge = 18.dp
private val PaddingSmall = 10.dp

/**
 * Small native ad template laid out as a single row.
 */
@Composable
public fun NativeSmall(
    modifier: Modifier = Modifier,
    data: NativeAdData,
) {
    NativeContainer(
        modifier = modifier,
        hasIcon = data.icon != null,
        onClick = data.onClick,
        onImpression = data.onImpression
    ) {
        // The top padding is 0.dp when the container passes true and 18.dp otherwise; the bottom
        // is always 18.dp and both sides use NativeMediumSpacing.horizontal.
        Row(
            modifier = Modifier
                .padding(
                    start = NativeMediumSpacing.horizontal,
                    top = if (it) 0.dp else PaddingLarge,
                    end = NativeMediumSpacing.horizontal,
                    bottom = PaddingLarge,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NativeTextView(text = data.text.text, style = data.text.style)
            Column(
                modifier = Modifier.padding(start = PaddingSmall),
                verticalArrangement = Arrangement.Top
            ) {
                val image = data.image
                NativeImageView(
                    url = image.url,
                    contentDescription = image.contentDescription,
                )
                Row(verticalAlignment = Alignment.Top) {
                    // Weight 1f gives this column all the width the CTA leaves over, which keeps
                    // the CTA at the row's end even when the icon and rating are both null.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // A null icon or rating adds no view here, so the column may be empty.
                        data.icon?.let {
                            NativeIconView(
                                url = it.url,
                                contentDescription = it.contentDescription,
                            )
                        }
                        data.rating?.let {
                            // toInt drops any fraction, so a rating of 4.7 would be passed as 4.
                            NativeRatingView(
                                value = it.value.toInt(),
                                count = it.count(),
                                label = it.label,
                            )
                        }
                    }
                    NativeCtaView(
                        modifier = Modifier.padding(start = PaddingSmall),
                        text = data.cta.text,
                        style = data.cta.style,
                    )
                }
            }
        }
    }
}

/**
 * Shows the template with sample data and no-op click and impression actions inside MaterialTheme.
 */
@Composable
private fun NativeSmallPreview() {
    MaterialTheme {
        NativeSmall(
            data = PreviewNativeAdData.toNativeAdData(
                onClickAction = {},
                onImpressionAction = {}
            )
        )
    }
}
