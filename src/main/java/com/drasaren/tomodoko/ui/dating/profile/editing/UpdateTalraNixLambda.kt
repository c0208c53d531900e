/*
 * Replaces bloodTypeOptions with copies of bloodTypes in which isSelected is true only where the
 * type equals the selected option's type.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

class UpdateTalraNixLambda (
    private val viewModel: DatingProfileEditingViewModel,
    private val bloodTypes: List<EditingOptionUiModel.BloodType>,
    private val selectedBloodType: EditingOptionUiModel.BloodType?) {
    operator fun invoke() {
        viewModel.bloodTypeOptions.value = bloodTypes.map { bloodType ->
            bloodType.copy(isSelected = bloodType.type == selectedBloodType?.type)
        }
    }
}
