/*
 * Receives each successful friend-list response from a flow and emits its body with code 200 on
 * the view model's _friendListResult.
 */
package com.drasaren.tomodoko.ui.profile

import android.util.Log
import com.drasaren.tomodoko.data.user.FriendListResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class FriendListCollector(private val viewModel: ProfileViewModel) : FlowCollector<Response<*>> {
    override suspend fun emit(value: Response<*>) {
        Log.d("ProfileViewModel", "Get friend list successfully!")
        // Because the cast is nullable, an empty body is emitted as a null list with code 200.
        viewModel._friendListResult.emit(Pair(value.body() as FriendListResponse?, 200))
    }
}
