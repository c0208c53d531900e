/*
 * Lets one function-typed callback serve both special-places sheets by holding the receiver
 * untyped and casting it on each call.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

/**
 * Calls `onHistory` on the bound receiver: a [SpecialPlacesBottomSheet] for id 0,
 * otherwise a [SpecialPlacesPromptBottomSheet].
 */
class HistoryRouter(
    private val self: Any,
    private val id: Int,
) : (com.drasaren.tomodoko.data.user.UserLocationsResult) -> kotlin.Unit {

    override fun invoke(it: com.drasaren.tomodoko.data.user.UserLocationsResult) {
        // If the id does not match the receiver's actual sheet type, the cast throws
        // ClassCastException.
        when (id) {
            0 -> {
                (self as com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet).onHistory(it)
            }
            else -> {
                (self as com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesPromptBottomSheet).onHistory(it)
            }
        }
    }
}
