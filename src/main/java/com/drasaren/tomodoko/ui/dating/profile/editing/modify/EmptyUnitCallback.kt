/*
 * A no-op callback: assigning it to a handler makes that handler do nothing.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

internal object EmptyUnitCallback : () -> Unit {
    override fun invoke() = Unit
}
