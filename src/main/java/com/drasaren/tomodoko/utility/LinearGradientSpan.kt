package com.drasaren.tomodoko.utility

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Paints text with a horizontal gradient from startColor to endColor, spread over the width of
 * textToStyle where it stands in containingText.
 */
class LinearGradientSpan(
    private val containingText: String,
    private val textToStyle: String,
    private val startColor: Int,
    private val endColor: Int
) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        tp.color = startColor
        val left = tp.measureText(containingText, 0, containingText.indexOf(textToStyle).coerceAtLeast(0))
        val right = left + tp.measureText(textToStyle)
        tp.shader = LinearGradient(left, 0f, right, 0f, startColor, endColor, Shader.TileMode.CLAMP)
    }
}
