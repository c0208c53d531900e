/*
 * Reacts to the map-ready value. On true, it switches to the dating map when a map exists, then
 * cancels the given scope.
 */
package com.drasaren.tomodoko.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class MapReadyCollector(
    private val fragment: HomeFragment,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke(value: Boolean) {
        // False values are ignored and leave the scope running, so collection goes on until the
        // first true.
        if (!value) return
        fragment.mGoogleMap?.let { map ->
            with(fragment) {
                binding.toDatingMap(map, finished = HomeMenuActionLambda(fragment, 21))
            }
        }
        scope.cancel()
    }
}
