/*
 * Two shared do-nothing callbacks for places that need a no-argument function.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

class NoOpLambda private constructor(private val kind: Int) : () -> Unit {
    override fun invoke() {}

    companion object {
        val ZERO = NoOpLambda(0)
        val ONE = NoOpLambda(1)
    }
}
