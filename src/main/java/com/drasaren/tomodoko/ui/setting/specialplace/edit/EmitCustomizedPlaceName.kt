/*
 * Pushes a customized place name, possibly null, into the view model's flow.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

internal suspend fun EmitCustomizedPlaceName(
    model: SpecialPlaceEditViewModel,
    name: String?
) {
    model._customizedPlaceName.emit(name)
}
