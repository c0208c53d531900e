/*
 * Shared no-argument callback that does nothing and returns Unit.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

object EmptyUnitLambda : Function0<Unit> {
    override operator fun invoke() = Unit
}
