package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.Gift

/**
 * Orders gifts by ascending price; used for sorting gifts in [UserRepository.startV2].
 */
class GiftPriceComparator : Comparator<Gift> {
    /**
     * compareValues puts a null before any non-null value.
     */
    override fun compare(a: Gift, b: Gift): Int = compareValues(a.price, b.price)
}
