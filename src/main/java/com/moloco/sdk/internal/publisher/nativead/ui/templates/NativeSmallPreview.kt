/*
 * Shows NativeSmall in the Compose design preview using the same NativeTemplateBaseData sample
 * values as the NativeMedium preview. Unlike NativeMedium, it is called without a trailing content
 * lambda.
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
private fun NativeSmallPreview() {
    // Modifier.p is given 320.dp and 100.dp here, rather than the 300.dp and 250.dp used in the
    // medium previews. Every click callback in the data is an empty lambda.
    NativeSmall(
        modifier = Modifier.p(width = 320.dp, height = 100.dp),
        data = NativeTemplateBaseData(
            icon = Image(
                uri = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTJGMIttEjf8B1rP9xaWUviUNJBuGjpTCc-7GpRW5Ue&s",
                onClick = {},
            ),
            title = TextField("Bubble Pop! Puzzle Game Legend", onClick = {}),
            sponsored = TextField("Example Games", onClick = {}),
            rating = Rating(4.0f, 5, onClick = {}),
            cta = CTA("Download Now", onClick = {}),
            mainLinkOnClick = {},
            privacyOnClick = {},
        ),
    )
}
