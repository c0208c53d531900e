/*
 * Renders the medium native template with a VAST video player in its content slot, passing the
 * data straight to NativeMedium for the header and CTA. The single data.video.onClick handler is
 * attached both to the player modifier and to all three container click overrides. As a result,
 * every click path on the video area reaches the same callback.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.moloco.sdk.internal.publisher.nativead.ui.clickable
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.OverrideVastContainerOnClick
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastRenderer

@Composable
public fun NativeMediumVideo(
    modifier: Modifier = Modifier,
    data: NativeMediumVideoData,
) {
    NativeMedium(
        modifier = modifier,
        data = data,
    ) {
        // weight(1f, true) makes the player take all the column height left over between the
        // header and the CTA. The horizontal padding reuses the header inset so the video edges
        // line up with the header.
        VastRenderer(
            adViewModel = data.video.vastAdViewModel,
            modifier = Modifier
                .padding(horizontal = NativeMediumContentHorizontalPadding.dp, vertical = 6.dp)
                .weight(1f, true)
                .fillMaxSize()
                .clickable(data.video.onClick),
            backgroundColor = Color.Black,
            overrideContainerOnClick = OverrideVastContainerOnClick(
                data.video.onClick,
                data.video.onClick,
                data.video.onClick,
            ),
        )
    }
}

/**
 * This preview draws only an empty theme with no template inside it.
 */
@Preview
@Composable
private fun NativeMediumVideoPreview() {
    MaterialTheme {
    }
}
