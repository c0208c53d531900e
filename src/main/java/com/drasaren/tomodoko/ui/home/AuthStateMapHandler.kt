/*
 * Starts loading the map once authentication is reached, then cancels the scope that was watching
 * the auth state.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.SupportMapFragment
import com.drasaren.tomodoko.enums.AuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

fun HomeFragment.AuthStateMapHandler(
    state: AuthState,
    mapFragment: SupportMapFragment?,
    lifecycleScope: CoroutineScope
) {
    when (state) {
        AuthState.AUTHED, AuthState.AUTHED_BUT_NOT_INITIALIZED -> {
            // The fragment itself is the map-ready callback. A null map fragment skips the
            // request, but the scope is still cancelled.
            mapFragment?.getMapAsync(this)
            lifecycleScope.cancel()
        }

        else -> {}
    }
}
