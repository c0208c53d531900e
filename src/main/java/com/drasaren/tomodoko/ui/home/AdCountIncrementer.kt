/*
 * When invoked, stores this incrementer's count plus one as the custom special place ad count in
 * SharedPrefUtils.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.utility.SharedPrefUtils

class AdCountIncrementer(private val count: Int, private val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> increment()
            1 -> increment()
            2 -> increment()
            3 -> increment()
            4 -> increment()
            5 -> increment()
            else -> increment()
        }
    }

    private fun increment() {
        // The constructor field is never changed, so every call writes the same value: count 3
        // always stores 4.
        @Suppress("NAME_SHADOWING") val count = count + 1
        SharedPrefUtils.setCustomSpecialPlaceAdCount(count)
    }
}
