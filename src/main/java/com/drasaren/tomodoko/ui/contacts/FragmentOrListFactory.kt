/*
 * Supplies either a fresh mutable list or a new PhoneNumberVerifyCodeFragment through a
 * no-argument function, chosen by a fixed index.
 */
package com.drasaren.tomodoko.ui.contacts

import com.drasaren.tomodoko.ui.contacts.veryfy.PhoneNumberVerifyCodeFragment

class FragmentOrListFactory(private val index: Int) : () -> Any {
    /**
     * Index 0 yields an empty list; every other index yields a fragment, and each call creates a
     * new object.
     */
    override fun invoke(): Any = when (index) {
        0 -> mutableListOf<Any>()
        else -> PhoneNumberVerifyCodeFragment()
    }

    companion object {
        val listFactory = FragmentOrListFactory(0)
        val fragmentFactory = FragmentOrListFactory(1)
    }
}
