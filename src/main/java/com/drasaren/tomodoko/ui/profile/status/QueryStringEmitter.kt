/*
 * Pushes newText into the view model's queryString flow, suspending for as long as emit does.
 */
package com.drasaren.tomodoko.ui.profile.status

suspend fun QueryStringEmitter(viewModel: StatusDurationViewModel, newText: String) {
    viewModel.queryString.emit(newText)
}
