/*
 * Calls the current phase's select or set method with null, or for BIRTHDAY stores a
 * default-constructed TypedBirthday; any other phase does nothing.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingPhase.*
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.Birthday

fun DatingProfileEditingViewModel.proceedCurrentPhase() {
    // Throws NullPointerException if no phase has been set yet.
    when (_currentPhase.value!!) {
        SEX -> selectSex(null)
        RELATIONSHIP_TARGET -> selectRelationshipTarget(null)
        MBTI -> selectMBTI(null)
        BLOOD_TYPE -> selectBloodType(null)
        SCHOOL -> setSchool(null)
        EDUCATION_LEVEL -> selectEducationLevel(null)
        COMPANY -> setCompany(null)
        JOB_TITLE -> setJobTitle(null)
        BIRTHDAY -> typedBirthday.value = Birthday.TypedBirthday()
        else -> {}
    }
}
