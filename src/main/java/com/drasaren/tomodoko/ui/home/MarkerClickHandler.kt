/*
 * Handles a click whose single argument depends on kind: kind 0 treats it as a cluster for the
 * fragment's cluster handler, and other kinds treat it as an id used to find and click a displayed
 * agent.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

internal class MarkerClickHandler(
    private val kind: Int,
    private val map: GoogleMap,
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (kind == 0) {
            val cluster = p1 as? Cluster<*>
            if (cluster != null) {
                fragment.onClusterClick(binding, map, cluster)
            }
            // Returns the cast cluster, or null when the argument was not a Cluster.
            return cluster
        }
        // For a non-null value that is not an Int, this cast throws; only the first agent with a
        // matching uid is clicked, and Unit is returned either way.
        val locationId = p1 as Int?
        fragment.viewModel.displayingAgents.value.find { it.uid == locationId }?.let { agent ->
                with(fragment) { binding.onAgentClick(agent, map) }
            }
        return Unit
    }
}
