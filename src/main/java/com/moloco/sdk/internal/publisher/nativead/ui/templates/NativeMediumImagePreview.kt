/*
 * Shows NativeMediumImage in the Compose design preview, built from a NativeMediumImageData of
 * fixed sample values. Every click callback is an empty lambda, so tapping in an interactive
 * preview triggers nothing. The image URIs are plain remote strings passed straight into Image.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.p
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.CTA
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Image
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Rating
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.TextField

@Preview
@Composable
private fun NativeMediumImagePreview() {
    // NativeMediumImageData has a different shape from the base data used by the other previews:
    // it adds mainImage, uses field where they use sponsored, and uses containerOnClick where they
    // use mainLinkOnClick. Rating gets 4.0f and 5 as its two positional values.
    NativeMediumImage(
        modifier = Modifier.p(width = 300.dp, height = 250.dp),
        data = NativeMediumImageData(
            mainImage = Image(
                uri = "https://cdn.pixabay.com/photo/2018/04/22/12/27/butterfly-3340921_1280.png",
                onClick = {},
            ),
            icon = Image(
                uri = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTJGMIttEjf8B1rP9xaWUviUNJBuGjpTCc-7GpRW5Ue&s",
                onClick = {},
            ),
            title = TextField("Bubble Pop! Puzzle Game Legend", onClick = {}),
            field = TextField("Example Games", onClick = {}),
            rating = Rating(4.0f, 5, onClick = {}),
            cta = CTA("Download Now", onClick = {}),
            privacyOnClick = {},
            containerOnClick = {},
        )
    )
}
