/*
 * Bundles the values a native ad template displays, each paired with an optional click handler,
 * except the call-to-action, whose handler is required.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

/**
 * Holds the data needed for native ad templates.
 */
internal open class NativeTemplateBaseData(
    val title: TextField,
    val sponsored: TextField?,
    val icon: Image,
    val rating: Rating?,
    val cta: CTA,
    val privacyOnClick: (() -> Unit)?,
    val mainLinkOnClick: (() -> Unit)?
) {
    class TextField(
        val text: String,
        val onClick: (() -> Unit)?
    )

    class Image(
        val uri: String,
        val onClick: (() -> Unit)?
    )

    /**
     * Stars is a Float, so fractional ratings fit, and is read against the whole-number scale in
     * outOf.
     */
    class Rating(
        val stars: Float,
        val outOf: Int,
        val onClick: (() -> Unit)?
    )

    class CTA(
        val text: String,
        val onClick: () -> Unit
    )
}
