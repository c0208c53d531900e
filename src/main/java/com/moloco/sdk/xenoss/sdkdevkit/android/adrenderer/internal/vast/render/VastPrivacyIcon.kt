/*
 * Declares a privacy icon that exposes its prepared resource as observable state, reports clicks
 * and displays, and can be destroyed.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.Destroyable
import dl.StateFlow

internal interface VastPrivacyIcon: Destroyable {
    val vastPrivacyIcon: StateFlow<PreparedVastResource?>
    fun onVastPrivacyIconClick()
    fun onVastPrivacyIconDisplayed()
}
