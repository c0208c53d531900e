/*
 * Wraps a view-model launch as a plain () -> Unit, so it can be passed wherever such a callback is
 * expected. Each call starts a new coroutine in viewModelScope.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Launches one of the view model's coroutines, chosen by action
class ViewModelLauncher(
    private val viewModel: SpecialPlaceEditViewModel,
    private val action: Int
): () -> Unit{
    override operator fun invoke() {
        // Action 0 emits null into the instruction event, and 1 to 4 run the matching task; any
        // other value, including negatives, runs SixthLaunchTask.
        when (action) {
            0 -> viewModel.viewModelScope.launch {
                viewModel._setPlaceInstructionEvent.emit(null)
            }
            1 -> viewModel.viewModelScope.launch(block = SecondLaunchTask(viewModel, null))
            2 -> viewModel.viewModelScope.launch(block = ThirdLaunchTask(viewModel, null))
            3 -> viewModel.viewModelScope.launch(block = FourthLaunchTask(viewModel, null))
            4 -> viewModel.viewModelScope.launch(block = FifthLaunchTask(viewModel, null))
            else -> viewModel.viewModelScope.launch(block = SixthLaunchTask(viewModel, null))
        }
    }
}
