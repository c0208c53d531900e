/*
 * Failure callback for deleting a friend: it logs the code and message, then posts the target
 * userId to the view model's delete-error live data.
 */
package com.drasaren.tomodoko.ui.profile.friend

import android.util.Log

internal class DeleteFriendErrorHandler(
    private val model: FriendListInProfileViewModel,
    private val userId: Int,
) : (Int?, String) -> Unit {
    override fun invoke(code: Int?, errorMessage: String) {
        Log.d("FriendProfileListViewModel", "Fail to delete relation with code $code: $errorMessage")
        model._deleteFriendError.postValue(userId)
    }
}
