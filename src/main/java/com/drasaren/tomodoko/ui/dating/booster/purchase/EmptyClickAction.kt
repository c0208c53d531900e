/*
 * No-op click action, used while no product model is loaded.
 */
package com.drasaren.tomodoko.ui.dating.booster.purchase

object EmptyClickAction : () -> Unit {
    override fun invoke() {}
}
