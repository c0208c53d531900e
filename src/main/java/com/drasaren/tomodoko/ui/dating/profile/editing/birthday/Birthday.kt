/*
 * Holds a birthday as three optional numbers typed separately and checks whether they form a real
 * date in an accepted year range. getDateString builds zero-padded text that isValid parses
 * strictly. The Date enum names which of the three parts an edit targets.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.birthday

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.text.SimpleDateFormat
import java.util.Locale

object Birthday {
    @Parcelize
    data class TypedBirthday(
        val year: Int? = null,
        val month: Int? = null,
        val day: Int? = null
    ) : Parcelable {

        // Converts Extended Arabic-Indic digits to ASCII digits
        private fun String.arabicToEnglish(): String {
            if (this.isNotBlank()) {
                val arabicToEnglish = mapOf(
                    '\u06f0' to '0',
                    '\u06f1' to '1',
                    '\u06f2' to '2',
                    '\u06f3' to '3',
                    '\u06f4' to '4',
                    '\u06f5' to '5',
                    '\u06f6' to '6',
                    '\u06f7' to '7',
                    '\u06f8' to '8',
                    '\u06f9' to '9'
                )
                // Characters outside the table pass through unchanged, so ASCII digits and the
                // dashes are kept.
                return this.map { arabicToEnglish.getOrDefault(it, it) }
                    .joinToString("")
            }
            return this
        }

        fun getDateString(): String? {
            // Any missing part yields null; year 1995, month 3, day 7 gives 1995-03-07.
            return if (year != null && month != null && day != null) {
                "%d-%02d-%02d".format(year, month, day).arabicToEnglish()
            } else null
        }

        fun isValid(): Boolean {
            val dateString = getDateString() ?: return false
            return try {
                // Non-lenient parsing makes an impossible date such as 2001-02-30 throw instead of
                // rolling over into March.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply {
                    this.isLenient = false
                }
                sdf.parse(dateString)

                // The parse result is unused; reaching here means the date exists, and year cannot
                // be null because getDateString returned text. Accepted years run from 1901 to
                // 2012.
                year!! > 1900 && year <= 2012
            } catch (e: Exception) {
                false
            }
        }
    }

    enum class Date {
        YEAR, MONTH, DAY
    }
}
