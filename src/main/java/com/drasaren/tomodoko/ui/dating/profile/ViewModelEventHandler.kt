/*
 * A function object that routes a value by its type code. Code 0 emits a Boolean to the view
 * model's block-UI flow, and any other code hands a GiftActionResult to an emitter. Both paths
 * emit inside a coroutine launched in viewModelScope.
 */
package com.drasaren.tomodoko.ui.dating.profile

import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.dating.profile.gift.GiftActionResult
import kotlinx.coroutines.launch

class ViewModelEventHandler(
    private val type: Int,
    private val viewModel: DatingProfileViewModel
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // A null or non-Boolean value throws here, before any coroutine is launched.
                val shouldBlock = value as Boolean
                viewModel.viewModelScope.launch {
                    viewModel._shouldBlockUIs.emit(shouldBlock)
                }
            }

            else -> {
                val result = value as GiftActionResult
                viewModel.viewModelScope.launch { GiftActionEmitter(viewModel, result).emitIntimacyAndShowcase() }
            }
        }
    }
}
