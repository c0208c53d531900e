package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.data.Gift

/**
 * Sorts Gift items by price in ascending order. A non-Gift element throws ClassCastException.
 */
class SelfGiftShowcaseComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val price1 = (a as Gift).price
        val price2 = (b as Gift).price
        return compareValues(price1, price2)
    }
}
