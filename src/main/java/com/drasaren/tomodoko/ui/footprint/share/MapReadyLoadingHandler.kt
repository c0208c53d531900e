/*
 * Calls showLoading with the opposite of readiness: true before the map is ready and false after.
 */
package com.drasaren.tomodoko.ui.footprint.share

class MapReadyLoadingHandler(
    private val fragment: FootprintSharingFragment,
) {
    fun handle(mapReady: Boolean) {
        fragment.showLoading(!mapReady)
    }
}
