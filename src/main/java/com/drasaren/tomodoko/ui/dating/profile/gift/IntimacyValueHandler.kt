/*
 * A callback that publishes a new intimacy value by emitting it into the view model's flow inside
 * a coroutine launched in viewModelScope, so the call returns at once.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class IntimacyValueHandler(private val viewModel: SendGiftViewModel) : (Float) -> Unit {
    override fun invoke(value: Float) {
        viewModel.viewModelScope.launch {
            viewModel._intimacyValue.emit(value)
        }
    }
}
