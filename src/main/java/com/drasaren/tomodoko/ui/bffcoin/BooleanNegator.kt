/*
 * Negates a Boolean wherever a Boolean-to-Boolean function is expected.
 */
package com.drasaren.tomodoko.ui.bffcoin

object BooleanNegator : Function1<Boolean, Boolean> {
    override fun invoke(aBoolean: Boolean) = !aBoolean
}
