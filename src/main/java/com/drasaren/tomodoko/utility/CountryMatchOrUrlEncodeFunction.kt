/*
 * Holds two unrelated functions chosen by arity. Arity 0 checks a typed country string against an
 * Address's country name. Any other arity appends one URL-encoded byte to a StringBuilder.
 */
package com.drasaren.tomodoko.utility

import android.location.Address
import io.ktor.http.SPECIAL_SYMBOLS
import io.ktor.http.URL_ALPHABET
import io.ktor.http.percentEncode

class CountryMatchOrUrlEncodeFunction(
    private val address: Any,
    private val allowNonSpacingMarks: Boolean,
    private val arity: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (arity) {
            0 -> {
                val text = p1 as String
                // Blank or whitespace-only input counts as a match.
                if (text.trim().isBlank()) {
                    true
                } else {
                    val addr = address as Address
                    // The text matches when its trimmed form equals a non-blank countryName, or
                    // when allowNonSpacingMarks is set and the text is "UK". For example, " UK "
                    // against "United Kingdom" passes only with the flag.
                    val mismatch = (addr.countryName.isNullOrBlank() || text.trim() != addr.countryName) &&
                            (!allowNonSpacingMarks || text.trim() != "UK")
                    !mismatch
                }
            }
            else -> {
                // The Number is narrowed to its low 8 bits. Letters, digits and the special
                // symbols pass through, and a space becomes '+' only when the flag is set.
                // Anything else becomes %XX, so a space without the flag gives "%20".
                val char = (p1 as Number).toByte()
                when {
                    URL_ALPHABET.contains(char) ||
                            SPECIAL_SYMBOLS.contains(char) ->
                        (address as StringBuilder).append(char.toInt().toChar())

                    allowNonSpacingMarks && char == ' '.code.toByte() ->
                        (address as StringBuilder).append('+')

                    else ->
                        (address as StringBuilder).append(percentEncode(char))
                }
                Unit
            }
        }
    }
}
