/*
 * Shared no-argument callback whose invoke has no effect, for clicks needing no action.
 */
package com.drasaren.tomodoko.ui.subscription.v3

object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
