/*
 * A function object that does nothing when invoked; Noop is one shared instance.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

class DefaultUnitLambda : () -> Unit {
    companion object {
        val Noop = DefaultUnitLambda()
    }

    override fun invoke() = Unit
}
