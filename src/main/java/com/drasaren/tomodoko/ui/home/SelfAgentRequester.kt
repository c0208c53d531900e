/*
 * Starts a dating-map request at the self agent's position. Errors go to the callback, and
 * responses go to a handler that can update the pinned distance.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.onCompletion

private suspend fun HomeViewModel.SelfAgentRequester(
    callback: (Any?) -> Unit,
    updatePinnedDistance: (LatLng?) -> Unit,
) {
    val selfAgent = selfAgent.value
    val position = selfAgent?.position

    // With no self agent or no position, the callback receives 900 and no request is made.
    if (position == null) {
        callback.invoke(900)
        return
    }

    requestFow(
        true,
        StartDatingMapRequest(position),
        CallbackDispatcher(callback)
    )
        .onCompletion {
            LoadingFlowErrorHandler(it)
        }
        .collect(
            ApiResponseHandler(position, updatePinnedDistance)
        )
}
