/*
 * Rebuilds the landmark markers from a new list. It first removes every item tracked in the
 * fragment's two display lists from the matching cluster manager. It then adds entries without
 * gis_place_id to the unchecked manager and all other entries to the checked manager, and finally
 * reclusters both. The display lists must mirror what each manager holds, since removal relies on
 * them.
 */
package com.drasaren.tomodoko.ui.footprint

import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.footprint.data.ViewTypeEnum
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.ui.marker.AgentClusterManager
import com.drasaren.tomodoko.utility.SharedPrefUtils

class LandmarkListUpdater(
    private val fragment: FootprintFragment,
    private val uncheckedManager: AgentClusterManager<ClusterItem>,
    private val checkedManager: AgentClusterManager<ClusterItem>
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        val landmarks = p1 as List<UserLocationsResult>?

        fragment.displayUncheckLandmark.toList().forEach {
            uncheckedManager.removeItem(it)
            fragment.displayUncheckLandmark.remove(it)
        }
        fragment.displayCheckedLandmark.toList().forEach {
            checkedManager.removeItem(it)
            fragment.displayCheckedLandmark.remove(it)
        }

        if (!landmarks.isNullOrEmpty()) {
            var hasUpdate = false
            landmarks.forEach {
                if (it.gis_place_id.isNullOrEmpty()) {
                    // Without a self agent, unchecked entries are skipped entirely, so they are
                    // neither drawn nor able to trigger a reload.
                    val myLocation = fragment.viewModel.selfAgent.value ?: return@forEach
                    val uncheckedId = SharedPrefUtils.getUncheckLandmarkId().second

                    if (!it.isCloseTargetLocation(
                            myLocation.position
                        )
                    ) {
                        // Unchecked landmarks are drawn only in the YOUR_WORLD view type, but the
                        // reload check below runs in every view type.
                        if (fragment.viewModel.viewType.value == ViewTypeEnum.YOUR_WORLD.ordinal) {
                            with(HomeFragment) { uncheckedManager.updateCluster(it) }
                            fragment.displayUncheckLandmark.add(it)
                        }
                        // hasUpdate limits getALLUserLocations to one call per list. A far
                        // landmark reloads when its id equals the stored unchecked id, while a
                        // near landmark reloads when its id differs.
                        if (!hasUpdate && uncheckedId == it.id.toBigIntegerOrNull()) {
                            fragment.viewModel.getALLUserLocations()
                            hasUpdate = true
                        }
                    } else {
                        if (!hasUpdate && uncheckedId != it.id.toBigIntegerOrNull()) {
                            fragment.viewModel.getALLUserLocations()
                            hasUpdate = true
                        }
                    }
                } else {
                    with(HomeFragment) { checkedManager.updateCluster(it) }
                    fragment.displayCheckedLandmark.add(it)
                }
            }
        }
        // Runs even for a null or empty list, so the cleared markers also disappear from the map.
        uncheckedManager.cluster()
        checkedManager.cluster()
        return Unit
    }
}
