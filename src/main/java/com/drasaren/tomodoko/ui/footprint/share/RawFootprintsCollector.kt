/*
 * Collects the view model's raw footprints and passes each emission to a CountTextUpdater built on
 * the binding.
 */
package com.drasaren.tomodoko.ui.footprint.share

import com.drasaren.tomodoko.databinding.FragmentFootprintSharingBinding
import kotlinx.coroutines.flow.collectLatest

class RawFootprintsCollector(
    private val binding: FragmentFootprintSharingBinding,
    private val fragment: FootprintSharingFragment,
) {
    suspend fun collect() {
        // The bound reference makes one CountTextUpdater up front and reuses it for every
        // emission.
        fragment.viewModel.rawFootprints.collectLatest(CountTextUpdater(binding)::invoke)
    }
}
