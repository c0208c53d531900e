/*
 * Sends a search query string into the view model's searchQuery flow.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

internal suspend fun EmitSearchQuery(
    model: SpecialPlaceEditViewModel,
    query: String
) {
    model.searchQuery.emit(query)
}
