/*
 * Pairs a lower and an upper age bound, min first.
 */
package com.drasaren.tomodoko.ui.dating.booster.radar

data class AgeFilterRange(val min: Int, val max: Int)
