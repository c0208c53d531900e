/*
 * Holds three optional click callbacks, one each for the linear, companion and DEC parts, and each
 * is null by default.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

class OverrideVastContainerOnClick(
    val overrideLinearOnClick: (() -> Unit)? = null,
    val overrideCompanionOnClick: (() -> Unit)? = null,
    val overrideDECOnClick: (() -> Unit)? = null
)
