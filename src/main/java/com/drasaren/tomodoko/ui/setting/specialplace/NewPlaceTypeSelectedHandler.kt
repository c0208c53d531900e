/*
 * Forwards a chosen landmark type to the prompt sheet's onNewPlace, together with the binding
 * captured at construction, so the type-picker callback needs only the type itself.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.databinding.SpecialLandmarkNotificationBottomSheetBinding
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils

internal class NewPlaceTypeSelectedHandler(
    private val binding: SpecialLandmarkNotificationBottomSheetBinding,
    private val sheet: SpecialPlacesPromptBottomSheet
) : (SpecialLandmarkUtils.LandmarkType) -> Unit {
    override fun invoke(landmarkType: SpecialLandmarkUtils.LandmarkType) {
        sheet.onNewPlace(binding, landmarkType)
    }
}
