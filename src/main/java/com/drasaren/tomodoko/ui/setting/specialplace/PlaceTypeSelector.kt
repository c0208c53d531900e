/*
 * Adapts onNewPlace, which also needs the binding, into a one-argument landmark-type callback.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

/**
 * Forwards the chosen [com.drasaren.tomodoko.utility.SpecialLandmarkUtils.LandmarkType]
 * to [SpecialPlacesBottomSheet.onNewPlace] together with the sheet's binding.
 */
class PlaceTypeSelector(
    private val binding: com.drasaren.tomodoko.databinding.BottomSheetSpecialPlacesBinding,
    private val self: com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet,
) : (com.drasaren.tomodoko.utility.SpecialLandmarkUtils.LandmarkType) -> kotlin.Unit {

    override fun invoke(lt: com.drasaren.tomodoko.utility.SpecialLandmarkUtils.LandmarkType) {
        // Passes the binding captured at construction rather than looking one up on each call.
        self.onNewPlace(binding, lt)
    }
}
