/*
 * Emits the given cluster item into the view model's focused-item flow.
 */
package com.drasaren.tomodoko.ui.home

import com.google.maps.android.clustering.ClusterItem

suspend fun FocusedClusterItemEmitter(model: HomeViewModel, item: ClusterItem) {
    model._focusedClusterItem.emit(item)
}
