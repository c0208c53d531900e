/*
 * Emits the chosen edit type first, then switches the page category to DETAIL.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

internal suspend fun EmitEditSelectedType(
    model: SpecialPlaceEditViewModel,
    type: EditSelectedType
) {
    model._currentEditSelectedType.emit(type)
    model.toCategory(SpacialPlaceEditPage.DETAIL)
}
