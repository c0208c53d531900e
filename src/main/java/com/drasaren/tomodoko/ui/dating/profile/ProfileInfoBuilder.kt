/*
 * Builds the ordered rows of a dating profile view, and a basic row always comes first. While the
 * profile is null, the result is that row plus a loading row. Otherwise a relationship-target row
 * follows, then a detail row for each field that is present.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils

class ProfileInfoBuilder(private val viewModel: DatingProfileViewModel) {
    fun build(
        profile: DatingProfile?,
        likabilityValue: Float?,
        distance: Double?,
        viewHistory: Int?,
    ): List<ProfileInfoUiModel> {
        // Name and picture fall back to the target profile, so the basic row can show data before
        // the full profile loads; the name becomes an empty string if both are missing.
        val item = viewModel.targetProfile
        val name = profile?.name ?: item?.name ?: ""
        val pictureUrl = profile?.picture_url ?: item?.picture_url
        val birthday = profile?.birthday
        val sex = profile?.sex
        val phoneVerified = profile?.is_phone_verified ?: false

        val basic = ProfileInfoUiModel.Basic(
            name = name,
            picUrl = pictureUrl,
            birthday = birthday,
            sex = sex,
            isPhoneVerified = phoneVerified,
            displayMembership = item?.displaying_membership
        )

        if (profile == null) return listOf(basic, ProfileInfoUiModel.Loading)

        // When the target's id equals SharedPrefUtils.UID, view history is shown instead of
        // likability; a missing relationship target becomes 0.
        val targetInfo = if (item?.id == SharedPrefUtils.UID) {
            ProfileInfoUiModel.TargetAndViewHistory(
                profile.relationship_target ?: 0,
                viewHistory
            )
        } else {
            ProfileInfoUiModel.TargetAndLikability(profile.relationship_target ?: 0, likabilityValue)
        }

        // Null fields are skipped and the rest keep this order, so a profile with only a school
        // and a blood type yields BloodType, then School.
        val infoList = mutableListOf<ProfileInfoUiModel>()
        distance?.let { infoList.add(ProfileInfoUiModel.Distance(it)) }
        Utils.getSignFromBirthday(profile.birthday)?.let {
            infoList.add(ProfileInfoUiModel.Sign(it))
        }
        profile.personality?.let {
            infoList.add(ProfileInfoUiModel.MBTI(it))
        }
        profile.blood_type?.let {
            infoList.add(ProfileInfoUiModel.BloodType(it))
        }
        profile.company?.let {
            infoList.add(ProfileInfoUiModel.Company(it))
        }
        profile.job_title?.let {
            infoList.add(ProfileInfoUiModel.JobTitle(it))
        }
        profile.school?.let {
            infoList.add(ProfileInfoUiModel.School(it))
        }
        profile.education_level?.let {
            infoList.add(ProfileInfoUiModel.EducationLevel(it.toInt()))
        }

        return listOf(basic, targetInfo) + infoList
    }
}
