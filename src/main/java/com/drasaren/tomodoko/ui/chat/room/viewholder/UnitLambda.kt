/*
 * Does nothing when invoked, whatever its mode; the companion keeps shared instances for modes 0,
 * 1 and 2.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

class UnitLambda(
    private val mode: Int,
) : () -> Unit {
    companion object {
        val Noop = UnitLambda(0)
        val Reminder = UnitLambda(1)
        val Media = UnitLambda(2)
    }

    override fun invoke() = Unit
}
