/*
 * Adds the page if absent, then removes removedPage, and emits a new list; passing the same page
 * for both leaves it out.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

internal suspend fun PageListUpdateJob(viewModel: SpecialPlaceEditViewModel, page: SpacialPlaceEditPage, removedPage: SpacialPlaceEditPage?) {
    val pages = viewModel._pages.value.toMutableList()
    if (!pages.contains(page)) pages.add(page)
    if (removedPage != null) pages.removeIf { it == removedPage }
    viewModel._pages.emit(pages)
}
