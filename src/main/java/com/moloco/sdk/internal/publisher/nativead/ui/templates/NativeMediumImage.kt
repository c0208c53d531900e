package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview

import com.moloco.sdk.internal.publisher.nativead.ui.clickable

import m.n_2

/**
 * A composable that displays a native ad with a medium-sized main image.
 *
 * This composable is built on top of [NativeMedium], which receives the main image as its content.
 *
 * @param modifier The modifier to be applied to the composable.
 * @param data The data to be displayed in the native ad, as a [NativeMediumImageData].
 */
@Composable
internal fun NativeMediumImage(
    modifier: Modifier = Modifier,
    data: NativeMediumImageData
) {
    NativeMedium(modifier, data) {
        // The main image
        with(data.mainImage) {
            // weight(1f) gives the image the space the rest of the template leaves free, and Crop
            // fills it without distortion. Its own onClick makes a tap on the image separate from
            // the container click.
            n_2.a(
                uri,
                "main image",
                Modifier
                    .padding(horizontal = nativeMediumContentHorizontalPadding)
                    .weight(1.0F)
                    .fillMaxWidth()
                    .clickable(onClick),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Preview
@Composable
private fun NativeMediumImagePreview() {
    MaterialTheme {
        NativeMediumImage(
            data = remember {
                // remember keeps the same fake data across preview recompositions instead of
                // rebuilding it each time.
                fakeNativeMediumImageData(icon = fakePreviewImage())
            }
        )
    }
}
