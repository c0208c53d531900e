/*
 * Lists the steps of the dating profile flow; isEditingPhase is true for every step except the two
 * opt-in bookends.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

enum class DatingProfileEditingPhase {
    OPT_IN,
    SEX,
    BIRTHDAY,
    RELATIONSHIP_TARGET,
    INTEREST_TAGS,
    MBTI,
    BLOOD_TYPE,
    SCHOOL,
    EDUCATION_LEVEL,
    COMPANY,
    JOB_TITLE,
    PHOTO_PICK,
    UPDATE_NORMAL_PHOTO,
    OPT_IN_COMPLETED
}

val DatingProfileEditingPhase.isEditingPhase: Boolean
    get() = this != DatingProfileEditingPhase.OPT_IN_COMPLETED && this != DatingProfileEditingPhase.OPT_IN
