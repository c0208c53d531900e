/*
 * Collects map items into a cluster whose center can shift. After the first item, a candidate
 * joins only if it lies within mMaxDistance metres of the center. When the cluster has two to four
 * members, it must instead lie within that range of a member that is itself within range of all
 * the others. Members keep insertion order with no duplicates.
 */
package com.drasaren.tomodoko.ui.marker.algorithm

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.utility.containsWithDistanceCheck

/**
 * 全自定義聚類規則:
 * 1. 設定半徑 mMaxDistance 表示相對於中心點約半徑 mMaxDistance 內的圓形區域
 */
class AdaptiveCluster<T : ClusterItem>(
    private var mCenter: LatLng,
    private val mMaxDistance: Int,
    private val shouldIncludeOthers: Boolean = true,
) : Cluster<T> {
    private val mItems: MutableCollection<T> = LinkedHashSet()

    /**
     * Uses the first item of getItems rather than mCenter, and throws on an empty cluster.
     */
    override fun getPosition(): LatLng {
        return items.first().position
    }

    fun getPriority(bounds: LatLngBounds): Long {
        // Returns the newest Agent's updateTime if bounds contain its position, else 0, which
        // includes the case where no Agent is present.
        val latestUser = mItems.filterIsInstance<Agent>().maxByOrNull { it.updateTime }
        if (latestUser != null && (bounds.containsWithDistanceCheck(latestUser.position))) {
            return latestUser.updateTime
        }
        return 0L
    }

    /**
     * Adds an item to the cluster.
     *
     * @param t item to add
     * @return true if the item was added, false if the item was not added
     */
    fun add(t: T): Boolean {
        // The first item is stored unconditionally, so it stays in the cluster even if a check
        // below returns false.
        if (size == 0) {
            mItems.add(t)
        }
        // Hidden or moving Agents never join after the first item, and neither does anything when
        // shouldIncludeOthers is false.
        if (t is Agent) {
            if (!t.shouldShow || t.velocity != null) {
                return false
            }
        }
        if (!shouldIncludeOthers) {
            return false
        }

        // Example with a 50 m limit: two members 30 m apart and t 40 m from the first one make
        // that member the center, and t joins.
        if (mItems.size in 2..4) {
            var centerT: T? = null
            for (item in mItems) {
                val otherCenterT = mItems.find {
                    SphericalUtil.computeDistanceBetween(
                        item.position,
                        it.position
                    ) > mMaxDistance
                }
                if (otherCenterT == null && SphericalUtil.computeDistanceBetween(
                        item.position,
                        t.position
                    ) < mMaxDistance
                ) {
                    centerT = item
                    break
                }
            }
            if (centerT == null) {
                return false
            }
            mCenter = centerT.position
            mItems.add(t)
            return true
        }
        // With one member, or five or more, this is a plain radius test from mCenter.
        if (SphericalUtil.computeDistanceBetween(mCenter, t.position) < mMaxDistance) {
            mItems.add(t)
            return true
        }
        return false
    }

    /**
     * Removes an item from the cluster.
     *
     * @param t the item to remove
     * @return true if the item was removed, false if the item didn't exist
     */
    fun remove(t: T): Boolean {
        return mItems.remove(t)
    }

    /**
     * Finds the named result closest to the first Agent in insertion order, or null if there is no
     * Agent or no named result.
     */
    private fun getMainSpecialLandmark(items: Collection<T>): UserLocationsResult? {
        val user = items.firstOrNull { it is Agent } ?: return null
        return items
            .filter { it is UserLocationsResult && !it.name.isNullOrEmpty() }
            .minByOrNull { SphericalUtil.computeDistanceBetween(user.position, it.position) }
                as? UserLocationsResult
    }

    override fun getItems(): List<T> {
        val mainSpecialLandmark = getMainSpecialLandmark(mItems)
        // Agents are keyed by uid and other items by hashCode; the stable second sort moves items
        // sharing the main landmark's specialPlaceId to the front.
        return mItems
            .sortedBy { if (it is Agent) it.uid else it.hashCode() }
            .sortedByDescending {
                it is UserLocationsResult && it.specialPlaceId == mainSpecialLandmark?.specialPlaceId
            }
    }

    /**
     * The size of this cluster, the number of markers collapsed into it
     */
    override fun getSize(): Int {
        return mItems.size
    }

    /**
     * Both hashCode and equals include mCenter, which add can move, so the hash changes as the
     * cluster grows.
     */
    override fun hashCode(): Int {
        return mCenter.hashCode() + mItems.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AdaptiveCluster<*>) {
            return false
        }

        return mCenter == other.mCenter && mItems == other.mItems
    }
}
