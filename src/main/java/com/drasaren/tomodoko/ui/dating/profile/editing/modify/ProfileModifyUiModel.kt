/*
 * Sealed set of four row kinds for the profile modify list, so an exhaustive when over a row must
 * handle each kind.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import com.drasaren.tomodoko.data.dating.InterestTag
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingPhase

sealed class ProfileModifyUiModel {
    /**
     * A null phase gives a title row whose click handler does nothing.
     */
    data class MainTitleItem(val phase: DatingProfileEditingPhase?) : ProfileModifyUiModel()
    data class SubTitleItem(
        val phase: DatingProfileEditingPhase,
        val currentDisplayData: String? = null
    ) : ProfileModifyUiModel()

    data class InterestTagsItem(val tags: List<InterestTag>) : ProfileModifyUiModel()
    data class RelationshipTargetItem(val target: Int) : ProfileModifyUiModel()
}
