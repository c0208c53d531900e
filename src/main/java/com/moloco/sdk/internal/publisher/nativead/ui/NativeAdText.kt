/*
 * Renders native-ad text as one Compose Text with the bundled regular font, zero letter spacing
 * and ellipsis overflow, while the caller supplies color, weight, size, line limit and the click
 * handler.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.moloco.sdk.R

/**
 * Built once at file level, so every NativeAdText call shares this FontFamily instead of creating
 * a new one on each recomposition.
 */
private val NativeAdTextFont = FontFamily(
    Font(R.font.inter_regular)
)

@Composable
internal fun NativeAdText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    maxLines: Int = 1,
    fontWeight: FontWeight? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    onClick: (() -> Unit)?,
) {
    // Because softWrap is off, long text stays on one line and is cut with an ellipsis, so a
    // maxLines above 1 only matters for text with explicit line breaks.
    Text(
        modifier = modifier.clickable(onClick),
        text = text,
        fontWeight = fontWeight,
        fontSize = fontSize,
        color = color,
        maxLines = maxLines,
        softWrap = false, // Do not break line into multiple.
        overflow = TextOverflow.Ellipsis,
        fontFamily = NativeAdTextFont,
        letterSpacing = 0.sp,
    )
}
