/*
 * Error callback taking a nullable code and a message: it logs both and posts the code to one of
 * two view model outputs chosen by mode.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.util.Log

class StatusUpdateErrorHandler(private val viewModel: StatusDurationViewModel, private val mode: Int /* 0 = setPlace, 1 = updateStatus */) : Function2<Int?, String, Unit> {
    override fun invoke(p1: Int?, p2: String) {
        postFailure(p1, p2)
    }

    fun postFailure(errorCode: Int?, errorMessage: String) {
        // Any mode but 0 takes the else branch, and the code is posted as is, null included.
        when (mode) {
            0 -> {
                Log.d(
                    "StatusDurationViewModel",
                    "setSpecialPlaces failed $errorCode: $errorMessage"
                )
                viewModel._setPlaceErrorEvent.postValue(errorCode)
            }
            else -> {
                Log.d("StatusDurationViewModel", "fail to updateStatusIcon: $errorMessage")
                viewModel._updateStatusIconSuccessful.postValue(errorCode)
            }
        }
    }
}
