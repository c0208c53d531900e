/*
 * Shared do-nothing function value for callbacks that require an action.
 */
package com.drasaren.tomodoko.ui.invitation

object NoOpUnitAction : () -> Unit {
    override fun invoke() {}
}
