/*
 * Callbacks whose invoke does nothing; the companion holds four prebuilt instances, exposed to
 * Java as static fields through @JvmField.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

// Shared callbacks that do nothing.
class NoOpUnitLambda(private val index: Int) : () -> Unit {
    override fun invoke() { /* no-op */ }

    companion object {
        @JvmField val noOpFirst  = NoOpUnitLambda(0)
        @JvmField val noOpSecond = NoOpUnitLambda(1)
        @JvmField val noOpThird  = NoOpUnitLambda(2)
        @JvmField val noOpFourth = NoOpUnitLambda(3)
    }
}
