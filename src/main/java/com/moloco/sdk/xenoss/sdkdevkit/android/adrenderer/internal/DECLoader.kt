/*
 * Declares a suspending, invocable loader that maps a DEC to a DEC, or to null.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

internal interface DECLoader {
    suspend operator fun invoke(dec: DEC): DEC?
}
