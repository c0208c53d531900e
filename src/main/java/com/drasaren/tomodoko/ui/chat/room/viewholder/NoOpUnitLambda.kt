/*
 * Does nothing when invoked; the companion's Noop is a single reusable instance.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

class NoOpUnitLambda : () -> Unit {
    companion object {
        val Noop = NoOpUnitLambda()
    }

    override fun invoke() = Unit
}
