/*
 * A shared function object whose call does nothing and returns Unit.
 */
package com.drasaren.tomodoko.ui.profile.card

object ProfileCardNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
