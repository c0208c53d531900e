/*
 * Handles one emitted agent list: once an agent with the configured uid appears, it runs the
 * fragment's click handling on the map and cancels the scope it was given.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class AgentClickCollector(
  private val fragment: HomeFragment,
  private val binding: FragmentHomeBinding,
  private val map: GoogleMap,
  private val animate: Boolean,
  private val scope: CoroutineScope,
  private val uid: Int,
) {

  suspend fun emit(agents: List<Agent>) {
    // Lists without a matching uid are skipped, so collection keeps running.
    val agent = agents.firstOrNull { it.uid == uid } ?: return
    with(fragment) { binding.onAgentClick(agent, map, animate) }
    // Stop observing once the agent has been handled.
    scope.cancel()
  }
}
