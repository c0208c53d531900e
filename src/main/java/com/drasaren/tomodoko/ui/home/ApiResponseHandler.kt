/*
 * Turns Retrofit responses emitted into a flow into view-model state, and the kind field chooses
 * the work. Kind 0 records how far the server's dating map settings lie from the requested
 * location, passes the body to the purchase repository and reports the purchase flag to a
 * callback. Kind 1 saves the new status icon locally and publishes the HTTP code. The target, data
 * and extra fields are untyped and are cast separately for each kind, so callers must pass
 * matching types.
 */
@file:Suppress("UNCHECKED_CAST")

package com.drasaren.tomodoko.ui.home

import android.util.Log

import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.data.dating.StartDatingMapResponse
import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail
import com.drasaren.tomodoko.data.user.StatusIconResponse
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.profile.status.StatusDurationViewModel


import kotlinx.coroutines.flow.FlowCollector

import retrofit2.Response

/**
 * Collector whose behaviour depends on [kind]:
 * 0 handles a start-dating-map response for a [HomeViewModel],
 * 1 handles a status icon update response for a [StatusDurationViewModel].
 * (The coroutine library's own kind 2, merged here by the recovery, is not the app's.)
 */
class HandleStartDatingMapResponse : FlowCollector<Any?> {
    val kind: Int
    val target: Any?
    val data: Any?
    val extra: Any?

    constructor(target: BaseAndroidViewModel, data: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.data = data
        this.extra = extra
    }

    suspend fun handleResponse(response: Response<*>) {
        when (kind) {
            0 -> {
                val settings = (response.body()!! as StartDatingMapResponse).settings
                val hasPurchased = (response.body()!! as StartDatingMapResponse).has_purchased
                val viewModel = target as HomeViewModel
                val requestLocation = data as LatLng
                // The offset runs from the requested point to the server's point. For example, a
                // settings latitude of 35.70 and a request latitude of 35.68 give a latitude
                // difference of about 0.02.
                viewModel.markerCoarseDiff = Pair(
                    settings.latitude - requestLocation.latitude,
                    settings.longitude - requestLocation.longitude
                )
                val body = response.body() as StartDatingMapResponse?
                if (body != null) {
                    viewModel.iapRepository.initByStartDatingMapResponse(body)
                }
                (extra as Function1<Boolean, Unit>).invoke(hasPurchased)
            }
            else -> {
                val viewModel = target as StatusDurationViewModel
                val repository = viewModel.userRepository
                val statusIcon = data as String
                val until = (response.body() as StatusIconResponse?)?.until?.toLong()
                repository.updateLocalStatusIcon(CurrentStatusIconDetail(statusIcon, until, extra as String?, null))
                // This is set after the local update, so observers of the code see the icon
                // already stored.
                viewModel._updateStatusIconSuccessful.value = response.code()
                Log.d("StatusDurationViewModel", "updateStatusIcon success")
            }
        }
    }

    override suspend fun emit(value: Any?) {
        // Kinds other than 0 and 1 ignore emitted values.
        when (kind) {
            0 -> handleResponse(value as Response<*>)
            1 -> handleResponse(value as Response<*>)
        }
    }
}
