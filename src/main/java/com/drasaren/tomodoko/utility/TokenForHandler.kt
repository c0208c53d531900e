/*
 * Data class holding one uid Int, with value-based equality and hashCode.
 */
package com.drasaren.tomodoko.utility

data class TokenForHandler(val uid: Int)
