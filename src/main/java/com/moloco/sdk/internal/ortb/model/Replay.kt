/*
 * Holds the placement and colors of a replay control read from JSON, with both colors converted
 * through ColorSerializer.
 */
package com.moloco.sdk.internal.ortb.model

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Padding, both alignments and foreground_color have no defaults, so each must appear in the
 * input, while missing control_size or background_color keys become null.
 */
@Serializable
class Replay internal constructor(
    @SerialName("padding")
    val padding : UInt,
    @SerialName("horizontal_alignment")
    val horizontalAlignment : HorizontalAlignment,
    @SerialName("vertical_alignment")
    val verticalAlignment : VerticalAlignment,
    @SerialName("foreground_color")
    @Serializable(with = ColorSerializer::class)
    val foregroundColor : Color,
    @SerialName("control_size")
    val controlSize : UInt? = null,
    @SerialName("background_color")
    @Serializable(with = ColorSerializer::class)
    val backgroundColor : Color? = null
)
