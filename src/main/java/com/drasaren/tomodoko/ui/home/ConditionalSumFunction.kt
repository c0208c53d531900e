/*
 * Returns zero when flag is set, otherwise a plus b.
 */
package com.drasaren.tomodoko.ui.home

class ConditionalSumFunction {
    suspend operator fun invoke(flag: Boolean, a: Int, b: Int): Int {
        return if (flag) 0 else a + b
    }
}
