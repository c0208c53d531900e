/*
 * Emits a new list holding the current pages with the given page appended.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

suspend fun AppendPageToList(model: ProfilePictureEditViewModel, page: ProfilePictureEditPage) {
    model._pages.value.toMutableList().apply { add(page) }.let { model._pages.emit(it) }
}
