/*
 * Sends each list from the view model's displaying agents to an AgentClickCollector for one uid,
 * which cancels the scope passed to observe once it handles that agent.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class DisplayingAgentsObserver(
  private val fragment: HomeFragment,
  private val binding: FragmentHomeBinding,
  private val map: GoogleMap,
  private val animate: Boolean,
  private val uid: Int,
) {
  suspend fun observe(scope: CoroutineScope) {
    // collectLatest cancels an unfinished emit when a newer list arrives.
    fragment.viewModel.displayingAgents.collectLatest(
      AgentClickCollector(
        fragment = fragment,
        binding = binding,
        map = map,
        animate = animate,
        scope = scope,
        uid = uid,
      )::emit
    )
  }
}
