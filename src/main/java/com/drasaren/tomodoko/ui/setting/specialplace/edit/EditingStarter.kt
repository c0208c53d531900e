/*
 * Switches the edit view model into editing mode by emitting true to its isEditing flow.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

internal suspend fun startEditing(viewModel: SpecialPlaceEditViewModel) = viewModel.isEditing.emit(true)
