/*
 * When run in a coroutine, emits the map type fixed at construction into the view model's _mapType
 * flow.
 */
package com.drasaren.tomodoko.ui.home

import kotlinx.coroutines.CoroutineScope

internal class MapTypeEmitter(
    private val type: Int,
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._mapType.emit(type)
    }
}
