/*
 * Singleton callback whose invoke does nothing, for places requiring a function.
 */
package com.drasaren.tomodoko.ui.chat.sticker

object NoOpLambda : () -> Unit {
    override fun invoke() {
    }
}
