package com.drasaren.tomodoko.ui.setting.specialplace

/**
 * Reacts to [Boolean] events from the view model. The branch is chosen by [id]:
 *
 *   * 0 → calls `showLoading(boolean)` on the sheet.
 *   * 1 → shows an error Toast (the value is ignored).
 *   * otherwise → if true, calls `showDeleteAllNightPlaceDialog()`.
 */
class BooleanEventHandler(
    private val self: com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet,
    private val id: Int,
) : (kotlin.Boolean?) -> kotlin.Unit {

    override fun invoke(flag: kotlin.Boolean?) {
        when (id) {
            0 -> {
                // Ids 0 and 2 need a non-null value; null throws NullPointerException here.
                self.showLoading(flag!!)
            }
            1 -> {
                // A detached sheet has no context, so no Toast is shown; 0 is Toast.LENGTH_SHORT.
                val ctx = self.context
                if (ctx != null) android.widget.Toast.makeText(ctx, self.getString(com.drasaren.tomodoko.R.string.get_location_failed_global_error), 0).show()
            }
            else -> {
                // False does nothing.
                if (flag!!) self.showDeleteAllNightPlaceDialog()
            }
        }
    }
}
