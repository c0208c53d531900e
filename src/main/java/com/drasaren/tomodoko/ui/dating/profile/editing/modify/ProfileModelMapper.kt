/*
 * Turns a dating profile into the ordered row models for the modify screen's list. It builds three
 * groups: interest tags, relationship target, and an untitled block of sub-title rows.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingPhase
import com.drasaren.tomodoko.ui.dating.profile.editing.education.EducationLevel
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.ProfileModifyUiModel.InterestTagsItem
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.ProfileModifyUiModel.MainTitleItem
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.ProfileModifyUiModel.RelationshipTargetItem
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.ProfileModifyUiModel.SubTitleItem
import com.drasaren.tomodoko.ui.dating.profile.editing.sex.Sex

/**
 * Holds the view model only to reach appContext, which is needed for localised sex and education
 * labels.
 */
internal class ProfileModelMapper(
    private val model: DatingProfileModifyViewModel
) : (DatingProfile?) -> List<ProfileModifyUiModel> {
    /**
     * A null profile yields an empty list rather than any placeholder rows.
     */
    override fun invoke(profile: DatingProfile?): List<ProfileModifyUiModel> = profile?.run {
        // The groups are concatenated in a fixed order, giving 13 rows: 2 + 2 + 9. A null
        // relationship_target becomes RelationshipTargetItem(0). The last group starts with
        // MainTitleItem(null), then has eight sub-title rows from sex through education level. Sex
        // and education level are converted to display strings, and the other fields are passed
        // through unchanged.
        listOf(
            MainTitleItem(DatingProfileEditingPhase.INTEREST_TAGS),
            InterestTagsItem(interests)
        ) + listOf(
            MainTitleItem(DatingProfileEditingPhase.RELATIONSHIP_TARGET),
            RelationshipTargetItem(relationship_target ?: 0)
        ) + listOf(
            MainTitleItem(null),
            SubTitleItem(
                DatingProfileEditingPhase.SEX,
                Sex.getDisplayingSex(model.appContext, sex)
            ),
            SubTitleItem(DatingProfileEditingPhase.BIRTHDAY, birthday),
            SubTitleItem(DatingProfileEditingPhase.MBTI, personality),
            SubTitleItem(DatingProfileEditingPhase.BLOOD_TYPE, blood_type),
            SubTitleItem(DatingProfileEditingPhase.COMPANY, company),
            SubTitleItem(DatingProfileEditingPhase.JOB_TITLE, job_title),
            SubTitleItem(DatingProfileEditingPhase.SCHOOL, school),
            SubTitleItem(
                DatingProfileEditingPhase.EDUCATION_LEVEL,
                EducationLevel.getDisplayingLevel(model.appContext, education_level)
            )
        )
    } ?: emptyList()
}
