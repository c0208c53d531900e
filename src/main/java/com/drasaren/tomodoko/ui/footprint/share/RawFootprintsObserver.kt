/*
 * Centres the map once on the user's most visited area. The first non-empty emission picks the
 * most frequent five-character geohash prefix and takes the first footprint with that prefix. It
 * hands that footprint to FootprintCameraFocus on the main thread and then stops collecting.
 */
package com.drasaren.tomodoko.ui.footprint.share

import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.databinding.FragmentFootprintSharingBinding
import com.drasaren.tomodoko.ui.marker.clusteritem.FootprintClusterItem
import com.drasaren.tomodoko.ui.marker.clustermanager.FootprintClusterManager
import com.drasaren.tomodoko.utility.findMostFrequentElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class RawFootprintsObserver(
    private val map: GoogleMap,
    private val binding: FragmentFootprintSharingBinding,
    private val fragment: FootprintSharingFragment,
    private val clusterManager: FootprintClusterManager<FootprintClusterItem>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.rawFootprints.collectLatest { rawFootprints ->
            if (rawFootprints.isEmpty()) return@collectLatest

            // Every geohash needs at least five characters or substring throws. For example, the
            // prefixes wydm9, wydm9 and xn77h give wydm9.
            val majorityPrefix = rawFootprints.map { it.geoHash.substring(0, 5) }.findMostFrequentElement()
            val mostFootprint = rawFootprints.firstOrNull {
                it.geoHash.substring(0, 5) == majorityPrefix
            }

            // If no footprint is found, the camera stays where it is but collection still stops.
            mostFootprint?.let {
                withContext(Dispatchers.Main) {
                    FootprintCameraFocus(it, map, binding, fragment, clusterManager).focus()
                }
            }

            scope.cancel() // stop collecting
        }
    }

}
