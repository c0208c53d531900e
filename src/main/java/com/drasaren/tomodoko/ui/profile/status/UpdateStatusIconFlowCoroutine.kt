/*
 * Sends a status icon update through the view model's requestFow wrapper with no expiry, and with
 * a "lat,lng" string only when both coordinates are present. Loading is hidden once the flow ends,
 * however it ends. A successful response records a usage event, and a failed one throws with its
 * code and message.
 */
package com.drasaren.tomodoko.ui.profile.status

import kotlinx.coroutines.flow.onCompletion

internal suspend fun updateStatusIconFlow(
    viewModel: StatusDurationViewModel,
    newStatusType: String,
    latitude: Double?,
    longitude: Double?,
    icon: String?
) = viewModel.requestFow(
    inAction = true,
    functionToDo = {
        viewModel.userRepository.updateStatusIcon(
            newStatusType,
            null,
            if (latitude != null && longitude != null) "$latitude,$longitude" else null,
            icon
        )
    },
    errorFunction = {
        viewModel.updateStatusError.value = getErrorMessageFromResponse(viewModel.application, it)
    }
).onCompletion {
    viewModel.showLoading(false)
}.collect {
    if (it.isSuccessful) {
        viewModel.sendEventTrack(Event.USE_STATUS_ICON.value)
    } else {
        throw Exception("error: ${it.code}, message: ${it.message()}")
    }
}
