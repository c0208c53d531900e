/*
 * Routes one callback value into the view model by a fixed action id, so that a single class can
 * serve as several different callbacks.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// actionId 0 posts the completion event; the others handle typed text in the view model scope.
internal class ViewModelActionHandler(
    val viewModel: DatingProfileEditingViewModel,
    private val actionId: Int,
) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        // Each case casts the message to the type it expects, and a value of another type throws
        // ClassCastException.
        when (actionId) {
            0 -> viewModel._onCompleteEvent.postValue(message as Boolean)
            // These launches run on the view model scope and are cancelled when the view model is
            // cleared.
            1 -> viewModel.viewModelScope.launch { EmitInterestTagLambda(viewModel, message as String)() }
            2 -> viewModel.viewModelScope.launch { viewModel.setTypedCompany(message as String?) }
            3 -> viewModel.viewModelScope.launch { viewModel.setTypedJobTitle(message as String?) }
            else -> viewModel.viewModelScope.launch { viewModel.setTypedSchool(message as String?) }
        }
    }
}
