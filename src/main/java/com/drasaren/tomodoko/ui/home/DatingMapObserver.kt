/*
 * Collects the view model's isDatingMap flow and hands each value to a DatingMapChangeObserver;
 * collectLatest cancels unfinished handling when a newer value arrives.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class DatingMapObserver(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.isDatingMap.collectLatest(DatingMapChangeObserver(binding, fragment))
    }
}
