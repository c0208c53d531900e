/*
 * Routes an untyped selection value to the view model according to the action code. Each invoke
 * casts the value to the type its code expects, then launches a coroutine in viewModelScope to
 * emit it, so invoke itself returns without waiting. A value of the wrong type for the code throws
 * ClassCastException before anything is launched.
 */
package com.drasaren.tomodoko.ui.profile.status

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// action picks what is forwarded: 0 the query text, 1 a duration, otherwise a status icon
class StatusSelectionHandler(
    private val viewModel: StatusDurationViewModel,
    private val action: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (action) {
            0 -> {
                val text = value as String
                viewModel.viewModelScope.launch {
                    QueryStringEmitter(viewModel, text)
                }
            }

            1 -> {
                val uiModel = value as StatusDurationSelectorUiModel
                viewModel.viewModelScope.launch {
                    EmitSelectedDurationCoroutine(uiModel, viewModel)
                }
            }

            else -> {
                // Every code other than 0 and 1 lands here, so an unrecognized code still expects
                // a StatusIconSelectorUiModel.
                val uiModel = value as StatusIconSelectorUiModel
                viewModel.viewModelScope.launch {
                    EmitSelectedStatusIconCoroutine(uiModel, viewModel)
                }
            }
        }
    }
}
