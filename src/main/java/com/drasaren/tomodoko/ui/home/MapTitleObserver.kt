/*
 * Keeps the coarse-position text in step with the view model's map title by handing each emitted
 * title to MapTitleUpdater.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

internal class MapTitleObserver(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment
) {
    suspend operator fun invoke() {

        fragment.viewModel.mapTitle.collectLatest(MapTitleUpdater(binding))
    }
}
