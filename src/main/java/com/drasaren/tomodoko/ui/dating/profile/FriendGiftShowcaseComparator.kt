/*
 * Sorts gift showcase details by gift price in ascending order. Each element is cast to
 * GiftShowcaseDetail, so any other type throws ClassCastException.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.data.dating.GiftShowcaseDetail

class FriendGiftShowcaseComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val price1 = (a as GiftShowcaseDetail).gift.price
        val price2 = (b as GiftShowcaseDetail).gift.price
        return compareValues(price1, price2)
    }
}
