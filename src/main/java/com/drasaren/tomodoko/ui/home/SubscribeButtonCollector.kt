/*
 * For each subscribe-button visibility value, collectLatest cancels unfinished work for the old
 * value and builds an InstagramShareCoroutine with the binding.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

class SubscribeButtonCollector(
  private val binding: FragmentHomeBinding,
  private val fragment: HomeFragment,
) {
  suspend fun collect() {
    fragment.viewModel.isSubscribeButtonVisible.collectLatest { InstagramShareCoroutine(binding, it) }
  }
}
