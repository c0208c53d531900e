/*
 * Returns one shared SdkEventUrlTracker, built lazily on first call over a PersistentHttpRequest.
 */
package com.moloco.sdk.internal

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest

internal fun SdkEventUrlTracker(): SdkEventUrlTracker {
    return Instance
}

private val Instance by lazy {
    SdkEventUrlTrackerImpl(PersistentHttpRequest())
}
