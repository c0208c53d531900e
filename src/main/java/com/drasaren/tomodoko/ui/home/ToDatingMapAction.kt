/*
 * Runs HomeFragment's member extension toDatingMap on the binding and map; with(homeFragment) is
 * what puts that extension in scope.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

class ToDatingMapAction(
    private val homeFragment: HomeFragment,
    private val binding: FragmentHomeBinding,
    private val map: GoogleMap,
) {
    suspend operator fun invoke() {
        with(homeFragment) { binding.toDatingMap(map) }
    }
}
