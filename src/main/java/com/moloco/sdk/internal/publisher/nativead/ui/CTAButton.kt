/*
 * Draws the native ad call-to-action as a Material button, in two fixed variants that share one
 * private renderer. CTASmall is a fixed 94 by 30 dp button with 3 dp rounded corners and 10 sp
 * text. CTAMedium fills the available width at 33 dp high, with square corners and 12 sp text.
 * Both chain their sizing onto the caller's modifier.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.moloco.sdk.internal.molocoBlue

private val CTAMediumFontSize = 12.sp
private val CTASmallFontSize = 10.sp

private val CTASmallShape: RoundedCornerShape = RoundedCornerShape(3.dp)
private val CTAMediumShape: Shape = RectangleShape

@Composable
fun CTASmall(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    CTA(
        modifier = modifier.size(width = 94.dp, height = 30.dp),
        shape = CTASmallShape,
        fontSize = CTASmallFontSize,
        text = text,
        onClick = onClick
    )
}

@Composable
fun CTAMedium(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    CTA(
        modifier = modifier
            .fillMaxWidth()
            .height(33.dp),
        shape = CTAMediumShape,
        fontSize = CTAMediumFontSize,
        text = text,
        onClick = onClick
    )
}

@Composable
private fun CTA(modifier: Modifier, shape: Shape, fontSize:TextUnit, text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        contentPadding = PaddingValues,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = molocoBlue,
            contentColor = Color.White
        ),
    ) {
        // The text is bold and capped at one line. Its own click is null, so taps are handled by
        // the surrounding Button alone.
        NativeAdText(
            text = text,
            maxLines = 1,
            fontWeight = FontWeight.Bold,
            fontSize = fontSize,
            onClick = null
        )
    }
}

/**
 * Puts 10 dp of padding on the sides and 2 dp above and below the label, small enough for the 30
 * and 33 dp button heights.
 */
private val PaddingValues: PaddingValues =
    PaddingValues(
        horizontal = 10.dp,
        vertical = 2.dp
    )

@Preview(showBackground = true)
@Composable
private fun CTAPreview() {
    MaterialTheme {
        CTASmall(text = "OPEN") {}
    }
}
