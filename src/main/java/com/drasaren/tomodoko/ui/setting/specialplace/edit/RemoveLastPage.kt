/*
 * Drops the last page from a copy of the page list and emits that copy; an empty list is emitted
 * empty.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

internal suspend fun RemoveLastPage(
    viewModel: SpecialPlaceEditViewModel
) {
    val newPages = viewModel._pages.value.toMutableList().apply { removeLastOrNull() }
    viewModel._pages.emit(newPages)
}
