package com.drasaren.tomodoko.ui.setting.specialplace

/**
 * Shows the modify-places tutorial over the sheet's list. When it ends,
 * [SheetActionCallback] with id 0 clears it and unblocks the UI.
 */
class TutorialStarter(
    private val binding: com.drasaren.tomodoko.databinding.BottomSheetSpecialPlacesBinding,
    private val tutorial: com.drasaren.tomodoko.ui.setting.specialplace.tutorial.ModifyPlacesTutorial,
    private val self: com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet,
) {

    suspend fun run() {
        // Tutorial data is taken from the sheet's list; the id 0 callback later clears the
        // tutorial and unblocks the UI.
        val td = with(com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial) { binding.recyclerView.getTutorialData() }
        tutorial.showTutorial(td, binding.root as android.view.ViewGroup, SheetActionCallback(self, 0))
    }
}
