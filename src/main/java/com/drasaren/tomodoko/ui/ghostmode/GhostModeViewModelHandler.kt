/*
 * Routes a two-argument callback by kind. Selection changes run as coroutines in the view model's
 * scope, and an accuracy update failure reports false and logs the code and message.
 */
package com.drasaren.tomodoko.ui.ghostmode

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class GhostModeViewModelHandler(
    private val viewModel: GhostModeViewModel,
    private val kind: Int,
) :
/**
 * kind 0: bulk location-type selection toggle (LocationType, Boolean).
 * kind 1: update-location-accuracy failure (statusCode, message).
 * kind 2: individual item select-state toggle (userId, selected).
 */
    (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val type = first as LocationType
                val selecting = second as Boolean
                // Launched in viewModelScope, so the selection update is cancelled when the view
                // model is cleared.
                viewModel.viewModelScope.launch {
                    SelectedUsersUpdater(type, viewModel, selecting).invoke(this)
                }
            }
            1 -> {
                val code = first as Int?
                val message = second as String
                // postValue rather than setValue lets this run off the main thread.
                viewModel._updateResult.postValue(false)
                Log.e("GhostModeViewModel", "fail to update location accuracy status list with code $code: $message")
            }
            else -> {
                // Casting through Number accepts any numeric id type and narrows it to Int.
                val userId = (first as Number).toInt()
                val selected = second as Boolean
                viewModel.viewModelScope.launch {
                    ToggleSelectedLambda(viewModel, selected, userId).invoke()
                }
            }
        }
    }
}
