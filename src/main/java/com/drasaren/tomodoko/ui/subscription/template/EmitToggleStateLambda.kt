/*
 * Coroutine body that pushes the toggle state fixed at construction into the view model's toggle
 * flow.
 */
package com.drasaren.tomodoko.ui.subscription.template

import kotlinx.coroutines.CoroutineScope

internal class EmitToggleStateLambda(
    private val viewModel: SubPaywallViewModelT2,
    private val toggleOn: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._isToggleOn.emit(toggleOn)
    }
}
