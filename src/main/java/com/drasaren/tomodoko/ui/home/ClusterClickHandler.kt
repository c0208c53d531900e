/*
 * Decides what a click carrying an agent and an optional cluster does: if the cluster qualifies
 * and the camera zoom is below 16.5, the whole cluster goes to the fragment's cluster handler;
 * otherwise only the agent is handled. The kind fixed at construction sets the extra rules and the
 * single-agent action.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent

internal class ClusterClickHandler(
    private val kind: Int,
    private val map: GoogleMap,
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment,
) : (Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // If the first argument is not an Agent, the call returns null and does nothing.
        val agent = p1 as? Agent ?: return null
        val cluster = p2 as? Cluster<*>
        // This is true only when some item is a UserLocationsResult with a non-empty name, and
        // false for a null cluster.
        val hasAgentWithName =
            cluster?.items?.find { it is UserLocationsResult && !it.name.isNullOrEmpty() } != null
        // Only Agent items are counted, and a null cluster gives false.
        val hasOneAgent = cluster?.items?.count { it is Agent } == 1
        // Kind 0 falls back to the agent click, any other kind to the status icon click
        when (kind) {
            0 -> {
                // Kind 0 also needs exactly one Agent in the cluster, so two Agents at zoom 15 go
                // to the agent click instead.
                if (cluster != null && hasAgentWithName && hasOneAgent && map.cameraPosition.zoom < 16.5f) {
                    fragment.onClusterClick(binding, map, cluster)
                } else {
                    with(fragment) { binding.onAgentClick(agent, map, true) }
                }
            }

            else -> {
                if (cluster != null && hasAgentWithName && map.cameraPosition.zoom < 16.5f) {
                    fragment.onClusterClick(
                        binding,
                        map,
                        cluster,
                    )
                } else {
                    with(fragment) { binding.onStatusIconClick(agent) }
                }
            }
        }
        // The agent is returned whichever branch ran.
        return agent
    }
}
