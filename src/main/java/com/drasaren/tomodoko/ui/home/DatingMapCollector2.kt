/*
 * Follows the view model's isDatingMap flow with collectLatest, so a new value cancels unfinished
 * handling of the previous one, and passes each value to a DatingMapChangeCollector.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class DatingMapCollector2(
    val binding: FragmentHomeBinding,
    val fragment: HomeFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.isDatingMap.collectLatest(DatingMapChangeCollector(binding))
    }
}
