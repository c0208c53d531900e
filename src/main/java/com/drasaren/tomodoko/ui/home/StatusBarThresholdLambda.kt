/*
 * Calls setStatusBar(true) for offsets below 0.8, such as 0.5, and false from 0.8 up.
 */
package com.drasaren.tomodoko.ui.home

class StatusBarThresholdLambda(val homeFragment: HomeFragment) : (Number) -> Unit {
    override fun invoke(offset: Number) {
        val isFocused = offset.toFloat().toDouble() < 0.8
        homeFragment.setStatusBar(isFocused)
    }
}
