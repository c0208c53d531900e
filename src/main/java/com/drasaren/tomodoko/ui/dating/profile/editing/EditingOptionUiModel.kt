/*
 * Selectable option rows for the dating profile editor; each variant pairs one option value with
 * an isSelected flag and is Parcelable, so it can travel through a Bundle.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class EditingOptionUiModel {
    @Parcelize
    data class Sex(val sex: Int, val isSelected: Boolean) :
        EditingOptionUiModel(), Parcelable

    @Parcelize
    data class EducationLevel(val level: Int, val isSelected: Boolean) :
        EditingOptionUiModel(), Parcelable

    /**
     * MBTI and BloodType carry String values, while the other variants carry Int codes.
     */
    @Parcelize
    data class MBTI(val mbti: String, val isSelected: Boolean) :
        EditingOptionUiModel(), Parcelable

    @Parcelize
    data class BloodType(val type: String, val isSelected: Boolean) :
        EditingOptionUiModel(), Parcelable

    @Parcelize
    data class RelationshipTarget(val target: Int, val isSelected: Boolean) :
        EditingOptionUiModel(), Parcelable
}
