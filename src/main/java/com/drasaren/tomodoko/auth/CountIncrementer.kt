package com.drasaren.tomodoko.auth

/**
 * Returns the count plus one and ignores the key, so null gives 1.
 */
internal object CountIncrementer : (String, Int?) -> Int {
    override fun invoke(p1: String, p2: Int?): Int {
        return (p2 ?: 0) + 1
    }
}
