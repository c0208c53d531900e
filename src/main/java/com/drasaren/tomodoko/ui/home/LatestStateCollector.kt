/*
 * Keeps the offline button in step with the latest Agent value, null included, by building and
 * invoking a fresh OfflineButtonUpdater for each emission.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class LatestStateCollector(
  private val flow: StateFlow<Agent?>,
  private val binding: FragmentHomeBinding,
  private val fragment: HomeFragment,
) {
  /**
   * Never returns on its own, since a StateFlow does not complete; a newer value cancels an
   * unfinished update.
   */
  suspend fun collect() {
    flow.collectLatest { OfflineButtonUpdater(binding = binding, fragment = fragment)(it) }
  }
}
