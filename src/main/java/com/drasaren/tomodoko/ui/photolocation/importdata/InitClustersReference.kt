package com.drasaren.tomodoko.ui.photolocation.importdata

// Combines the two values into a Pair.
class InitClustersReference {
    /**
     * Returns Any, so callers must cast it back to Pair.
     */
    suspend operator fun invoke(clusters: List<*>, existingPhotosMap: Map<String, Int>): Any =
        Pair(clusters, existingPhotosMap)

    companion object {
        val PAIR_CONSTRUCTOR = InitClustersReference()
    }
}
