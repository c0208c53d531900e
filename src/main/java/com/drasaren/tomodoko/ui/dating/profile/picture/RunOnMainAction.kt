/*
 * Invokes block directly in the caller's context, adding no dispatching of its own.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

suspend fun RunOnMainAction(block: () -> Unit) {
    block()
}
