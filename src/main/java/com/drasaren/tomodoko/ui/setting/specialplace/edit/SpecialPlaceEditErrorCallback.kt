/*
 * Adapts a two-argument callback for SpecialPlaceEditViewModel, and the kind fixed at construction
 * picks what it does. Each error kind logs the code and message, then posts the code to an error
 * event: kind 0 to the delete-place event, kinds 2 and 3 to the notification event, and kind 4 or
 * any other number to the set-place event. For kind 1, moveToAddress either starts
 * resolveLocationAction on the IO dispatcher or answers at once with the current move event.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Kind 1 moves the map to an address; every other kind reports a failed request.
internal class SpecialPlaceEditErrorCallback(
    private val model: SpecialPlaceEditViewModel,
    private val kind: Int
) : Function2<Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?) = when (kind) {
        0 -> model.postError(p1 as Int?, p2 as String)
        1 -> model.moveToAddress(p1 as String, p2 as (Any?) -> Unit)
        2 -> model.postError(p1 as Int?, p2 as String)
        3 -> model.postError(p1 as Int?, p2 as String)
        4 -> model.postError(p1 as Int?, p2 as String)
        else -> model.postError(p1 as Int?, p2 as String)
    }

    private fun SpecialPlaceEditViewModel.moveToAddress(address: String, finished: (Any?) -> Unit) {
        // If the requested address is already displayed, no lookup runs and finished gets the
        // current _moveToPositionEvent value straight away.
        if (_displayingAddress.value != address) {
            // The lookup runs in viewModelScope, so clearing the view model cancels it; finished
            // is passed on for resolveLocationAction to call.
            viewModelScope.launch(Dispatchers.IO) { resolveLocationAction(address, this@moveToAddress, finished) }
        } else {
            finished(_moveToPositionEvent.value)
        }
    }

    /**
     * Only invoke calls this, and never with kind 1, so the inner when repeats the same kind split
     * to pick the log text and target event.
     */
    private fun SpecialPlaceEditViewModel.postError(code: Int?, message: String) {
        when (kind) {
            0 -> {
                val errorMessage = message
                Log.d("SpecialPlaceEditViewModel", "deleteStay failed $errorMessage")
                // postValue lets a background thread call this; observers get the code later on
                // the main thread.
                _deletePlaceErrorEvent.postValue(code)
            }

            2 -> {
                Log.d(
                    "SpecialPlaceEditViewModel",
                    "fail to modify all notification settings with code " + code + ": " + message
                )
                _modifyNotificationErrorEvent.postValue(code)
            }

            3 -> {
                Log.d(
                    "SpecialPlaceEditViewModel",
                    "fail to modify notification settings with code " + code + ": " + message
                )
                _modifyNotificationErrorEvent.postValue(code)
            }

            4 -> {
                Log.e(
                    "SpecialPlaceEditViewModel",
                    "failed to set night place as home with code " + code + ": " + message
                )
                _setPlaceErrorEvent.postValue(code)
            }

            else -> {
                Log.e(
                    "SpecialPlaceEditViewModel",
                    "failed to set special place with code " + code + ": " + message
                )
                _setPlaceErrorEvent.postValue(code)
            }
        }
    }
}
