/*
 * Feeds each auth state from the view model to the fragment's AuthStateMapHandler, together with
 * the map fragment and the caller's scope.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.SupportMapFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class AuthStateCollector(
    private val fragment: HomeFragment,
    private val mapFragment: SupportMapFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished handler once a newer state arrives.
        fragment.viewModel.authState.collectLatest { state ->
            fragment.AuthStateMapHandler(
                state = state,
                mapFragment = mapFragment,
                lifecycleScope = scope
            )
        }
    }
}
