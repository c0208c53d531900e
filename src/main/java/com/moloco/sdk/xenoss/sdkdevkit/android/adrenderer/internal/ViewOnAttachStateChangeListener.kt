/*
 * On each attach to a window, tries to set a view tree lifecycle owner and a saved state registry
 * controller on the view; detaching does nothing.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.view.View

internal object ViewOnAttachStateChangeListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.trySetViewTreeLifecycleOwnerAndSavedStateRegistryController()
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Do nothing.
    }
}
