/*
 * Handles a failed friend-list request by logging it and emitting a null list paired with the
 * error code, which may itself be null.
 */
package com.drasaren.tomodoko.ui.profile

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class FriendListErrorCallback(private val viewModel: ProfileViewModel) : (Int?, String) -> Unit {
    override fun invoke(code: Int?, errorMessage: String) {
        Log.d("ProfileViewModel", "Fail to get friend list with code $code: $errorMessage")
        // invoke is not a suspend function, so the emit runs in a coroutine launched in the view
        // model's scope.
        viewModel.viewModelScope.launch {
            viewModel._friendListResult.emit(Pair(null, code))
        }
    }
}
