package com.drasaren.tomodoko.ui.home

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Handles the values of [HomeViewModel.isToDatingMapReady]: once it is true, opens the
 * dating map and cancels [scope] so that this runs only once.
 */
internal class CollectDatingMapReady(
    private val fragment: HomeFragment,
    private val scope: CoroutineScope,
    private val binding: FragmentHomeBinding,
    private val mode: Int
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(it: Boolean) {
        // False values are ignored and collection keeps running.
        if (!it) return
        // With no map yet, nothing opens, but the scope is still cancelled below, so this is not
        // retried.
        fragment.mGoogleMap?.run {
            with(fragment) {
                // The broadcast buttons, flyTo and loadMapMarkers this once called exist nowhere in
                // FragmentHomeBinding or HomeFragment, so only the switch to the dating map remains.
                fragment.binding.toDatingMap(this@run)
            }
        }
        // Cancels the whole scope, including anything else launched in it.
        scope.cancel() // Stop collecting
    }
}
