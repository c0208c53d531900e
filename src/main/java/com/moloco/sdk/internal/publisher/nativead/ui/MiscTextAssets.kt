/*
 * Text composables for native ad layouts, each fixing a colour, weight and size and then
 * delegating to NativeAdText. Titles use SemiBold dark grey at 15 sp (Small) or 12 sp (Medium).
 * Sponsor text uses Normal weight in the same grey at 12 or 10 sp. SponsorLabel shows a lighter
 * grey 8 sp localized string. The shared style values are private vals at the end of the file.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.moloco.sdk.R

/**
 * This is the only text here without text or onClick parameters: it always passes null and reads
 * its string from a resource, so the label follows the device locale.
 */
@Composable
fun SponsorLabel(
    modifier: Modifier = Modifier,
) {
    NativeAdText(
        modifier = modifier,
        text = stringResource(R.string.moloco_sponsored),
        color = Color(0xFF969696),
        fontWeight = SponsorTextWeight,
        fontSize = 8.sp,
        onClick = null,
    )
}

/**
 * As with the icons, the Small variant is the larger one: 15 sp here against 12 sp for
 * TitleMedium.
 */
@Composable
fun TitleSmall(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)?,
) {
    NativeAdText(
        modifier = modifier,
        text = text,
        color = TitleColor,
        fontWeight = TitleFontWeight,
        fontSize = 15.sp,
        onClick = onClick,
    )
}

@Composable
fun TitleMedium(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)?,
) {
    NativeAdText(
        modifier = modifier,
        text = text,
        color = TitleColor,
        fontWeight = TitleFontWeight,
        fontSize = 12.sp,
        onClick = onClick,
    )
}

/**
 * At 12 sp this matches TitleMedium in colour and size and differs only by Normal weight.
 */
@Composable
fun SponsorTextSmall(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)?,
) {
    NativeAdText(
        modifier = modifier,
        text = text,
        color = TitleColor,
        fontWeight = SponsorTextWeight,
        fontSize = 12.sp,
        onClick = onClick,
    )
}

@Composable
fun SponsorTextMedium(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)?,
) {
    NativeAdText(
        modifier = modifier,
        text = text,
        color = TitleColor,
        fontWeight = SponsorTextWeight,
        fontSize = 10.sp,
        onClick = onClick,
    )
}

/**
 * These are declared after the composables, but top-level vals are initialized when the file
 * loads, so they are set before any of these functions run.
 */
private val TitleColor = Color(0xFF505050)

private val TitleFontWeight = FontWeight.SemiBold

private val SponsorTextWeight = FontWeight.Normal
