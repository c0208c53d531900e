/*
 * Lists the closed set of rows a profile info screen can hold, each subtype carrying only its own
 * values. Because the class is sealed, a when over it can be exhaustive, so adding a subtype makes
 * every such when handle it.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.data.user.membership.DisplayMembership
import com.drasaren.tomodoko.enums.AstrologicalSign

sealed class ProfileInfoUiModel {
    data class Basic(
        val name: String,
        val picUrl: String?,
        val birthday: String?,
        val sex: Int?,
        val isPhoneVerified: Boolean,
        val displayMembership: DisplayMembership?
    ) : ProfileInfoUiModel()

    data class Distance(val distance: Double) : ProfileInfoUiModel()
    data class JobTitle(val title: String) : ProfileInfoUiModel()
    data class Company(val name: String) : ProfileInfoUiModel()
    data class School(val name: String) : ProfileInfoUiModel()
    data class EducationLevel(val level: Int) : ProfileInfoUiModel()
    data class MBTI(val data: String) : ProfileInfoUiModel()
    data class BloodType(val type: String) : ProfileInfoUiModel()
    data class Sign(val sign: AstrologicalSign) : ProfileInfoUiModel()
    data class TargetAndViewHistory(val targetRelationship: Int, val viewCount: Int?) : ProfileInfoUiModel()
    data class TargetAndLikability(val targetRelationship: Int, val likability: Float?) : ProfileInfoUiModel()
    /**
     * Loading is a single shared instance with no data, so every loading state compares equal to
     * it.
     */
    object Loading : ProfileInfoUiModel()
}
