/*
 * Defines integer codes for education levels and turns a code into a localized label from Android
 * string resources. The codes are spaced apart rather than consecutive.
 * `availableEducationLevelOptions` holds the codes a user can pick. `getDisplayingLevel` maps a
 * stored code, which may be null, back to display text.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.education

import android.content.Context
import com.drasaren.tomodoko.R

object EducationLevel {
    /**
     * NOT_SET_YET is not in availableEducationLevelOptions, so it cannot be picked; it is shown
     * only through the else branch of getDisplayingLevel.
     */
    const val NOT_SET_YET = 0
    const val HIGH_SCHOOL = 10
    const val VOCATIONAL_SCHOOL = 15
    const val IN_COLLEGE = 20
    const val BACHELORS_DEGREE = 25
    const val IN_GRADUATE_SCHOOL = 30
    const val MASTER_DEGREE = 35
    const val PHD = 40
    const val NOT_APPLICABLE = 99

    /**
     * Every code except NOT_SET_YET, in ascending value order.
     */
    val availableEducationLevelOptions = listOf(
        HIGH_SCHOOL,
        VOCATIONAL_SCHOOL,
        IN_COLLEGE,
        BACHELORS_DEGREE,
        IN_GRADUATE_SCHOOL,
        MASTER_DEGREE,
        PHD,
        NOT_APPLICABLE
    )


    /**
     * Get corresponding locale language educational level string from [EducationLevel].
     * @param context of application
     * @param idx index of [EducationLevel]
     */
    fun getDisplayingLevel(context: Context, idx: Int?): String {
        // Matches on the exact code value, so null, 0 or any value that is not a constant (for
        // example 12) falls to the else branch and yields the not-set-yet string.
        return when (idx) {
            HIGH_SCHOOL -> context.getString(R.string.educational_level_high_school)
            VOCATIONAL_SCHOOL -> context.getString(R.string.educational_level_vocational_school)
            IN_COLLEGE -> context.getString(R.string.educational_level_in_college)
            BACHELORS_DEGREE -> context.getString(R.string.educational_level_bachelors_degree)
            IN_GRADUATE_SCHOOL -> context.getString(R.string.educational_level_in_graduate_school)
            MASTER_DEGREE -> context.getString(R.string.educational_level_master_degree)
            PHD -> context.getString(R.string.educational_level_phd)
            NOT_APPLICABLE -> context.getString(R.string.not_applicable)
            else -> context.getString(R.string.not_set_yet)
        }
    }
}
