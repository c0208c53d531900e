/*
 * Defines one request body per editable dating-profile attribute, each holding a single snake_case
 * field, under a sealed class so callers can pass any of them as one type; all fields but
 * relationship_target are nullable and default to null.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import androidx.annotation.Keep

sealed class PatchDatingProfileBody {
    @Keep
    data class UpdateEducationLevel(val education_level: Int? = null) : PatchDatingProfileBody()

    @Keep
    data class UpdateBloodType(val blood_type: String? = null) : PatchDatingProfileBody()

    @Keep
    data class UpdateCompany(val company: String? = null) : PatchDatingProfileBody()

    @Keep
    data class UpdateJobTitle(val job_title: String? = null) : PatchDatingProfileBody()

    @Keep
    data class UpdateMBTI(val personality: String? = null) : PatchDatingProfileBody()

    @Keep
    data class UpdateRelationshipTarget(val relationship_target: Int) : PatchDatingProfileBody()

    @Keep
    data class UpdateSchool(val school: String? = null) : PatchDatingProfileBody()
}
