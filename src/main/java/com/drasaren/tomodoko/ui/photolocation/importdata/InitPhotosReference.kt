package com.drasaren.tomodoko.ui.photolocation.importdata

// Combines the two values into a Pair.
class InitPhotosReference {
    /**
     * The result is typed Any; callers cast it to Pair.
     */
    suspend operator fun invoke(photos: List<*>, existingPhotosMap: Map<String, Int>): Any =
        Pair(photos, existingPhotosMap)

    companion object {
        val PAIR_CONSTRUCTOR = InitPhotosReference()
    }
}
