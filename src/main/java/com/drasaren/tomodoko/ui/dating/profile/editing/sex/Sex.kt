/*
 * Maps sex codes to localized labels and maps labels back to 14-size icons. availableSexOptions
 * leaves out NOT_SET_YET, and the reverse lookup compares its input against the same strings that
 * getDisplayingSex returns.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.sex

import android.content.Context
import com.drasaren.tomodoko.R

object Sex {

    const val NOT_SET_YET = 0

    const val MALE = 1

    const val FEMALE = 2

    const val NON_BINARY = 3

    const val NOT_APPLICABLE = 9

    val availableSexOptions = listOf(MALE,FEMALE, NON_BINARY, NOT_APPLICABLE)

    /**
     * Null, NOT_SET_YET or any code not listed, such as 5, yields the not-set-yet label.
     */
    fun getDisplayingSex(context: Context, idx: Int?): String {
        return when(idx) {
            MALE -> context.getString(R.string.dating_profile_editing_sex_male)
            FEMALE -> context.getString(R.string.dating_profile_editing_sex_female)
            NON_BINARY -> context.getString(R.string.dating_profile_editing_sex_non_binary)
            NOT_APPLICABLE -> context.getString(R.string.dating_profile_editing_sex_not_applicable)
            else -> context.getString(R.string.dating_sex_not_set_yet)
        }
    }

    /**
     * Only the male, female and non-binary labels get their own icons; the NOT_APPLICABLE label,
     * the not-set label, null and any other text all fall back to the not-applicable icon.
     */
    fun getIconResIdFromDisplayingSex(context: Context, sex: String?): Int {
        return when (sex) {
            context.getString(R.string.dating_profile_editing_sex_male) -> R.drawable.ic_sex_male_14
            context.getString(R.string.dating_profile_editing_sex_female) -> R.drawable.ic_sex_female_14
            context.getString(R.string.dating_profile_editing_sex_non_binary) -> R.drawable.ic_sex_non_binary_14
            else -> R.drawable.ic_sex_not_applicable_14
        }
    }
}
