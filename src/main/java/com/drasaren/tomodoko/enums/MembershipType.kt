/*
 * Three membership tiers with explicit Int codes 0 to 2, which stay fixed if the constants are
 * reordered.
 */
package com.drasaren.tomodoko.enums

enum class MembershipType(val type: Int) {
    NONE(0),
    PLUS(1),
    PREMIUM(2)
}
