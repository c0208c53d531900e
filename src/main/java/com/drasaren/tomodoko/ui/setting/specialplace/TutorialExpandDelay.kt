package com.drasaren.tomodoko.ui.setting.specialplace

/**
 * Waits 200 ms, then runs the current tutorial's bottom-sheet-expanded callback, if any.
 */
class TutorialExpandDelay(
    private val self: com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet,
) {
    suspend fun run() {
        kotlinx.coroutines.delay(200L)
        // Does nothing when no tutorial is set or it has no expand callback.
        self.tutorial?.onBottomSheetExpanded?.invoke()
    }
}
