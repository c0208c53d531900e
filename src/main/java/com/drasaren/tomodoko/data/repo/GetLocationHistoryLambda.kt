/*
 * Loads location-history rows for a map viewport at the highest level, from 7 down to 4, whose
 * result stays under the footprint limit. It picks a starting level from the viewport's diagonal,
 * widens the bounds once, and then queries the DAO one level at a time, returning the first result
 * below LocationUtils.MAX_FOOTPRINT_COUNT.
 */
package com.drasaren.tomodoko.data.repo

import com.google.android.gms.maps.model.LatLngBounds
import com.drasaren.tomodoko.data.db.cache.LocationHistoryCache
import com.drasaren.tomodoko.utility.LocationUtils
import kotlinx.coroutines.CoroutineScope

class GetLocationHistoryLambda(
    private val bounds: LatLngBounds,
    private val repository: UserRepository,
) : suspend (CoroutineScope) -> List<LocationHistoryCache> {
    override suspend fun invoke(scope: CoroutineScope): List<LocationHistoryCache> {
        // Example: a diagonal of 50000 is not above 100000 but is above 30000, so the search
        // starts at level 6; exactly 30000 starts at 7.
        val diagonalLength = with(LocationUtils) { (bounds).getDiagonalLength() }
        // Starting level depends on the diagonal length of the visible area
        var level = if (diagonalLength > 100000.0) {
            5
        } else if (diagonalLength > 30000.0) {
            6
        } else {
            7
        }
        // The box is scaled by 1.1 and then held to a diagonal of at least 300, so a tiny viewport
        // still queries a usable area; it is computed once and reused at every level.
        val scaledBounds = with(LocationUtils) { (with(LocationUtils) { (bounds).scale(1.1) }).scaleToLeastDiagonalLength(300.0) }
        // Step the level down while the result reaches the footprint limit; level 4 is returned as is
        while (level >= 4) {
            val northeast = scaledBounds.northeast
            val southwest = scaledBounds.southwest
            val locationHistory = repository.locationHistoryDao.getLocationHistory(
                level,
                northeast.latitude,
                southwest.latitude,
                southwest.longitude,
                northeast.longitude
            )
            if (level == 4 || locationHistory.size < LocationUtils.MAX_FOOTPRINT_COUNT) {
                return locationHistory
            }
            level--
        }
        // Every starting level is at least 5 and the loop returns at level 4, so control does not
        // reach this line.
        return emptyList()
    }
}
