/*
 * Deletes the relation with the target user through the repository and reports the result as a
 * status code on _deleteFriendResult. Loading is hidden when the flow completes.
 */
package com.drasaren.tomodoko.ui.profile

import android.util.Log
import kotlinx.coroutines.flow.onCompletion

internal suspend fun ProfileViewModel.deleteRelationLambda(targetUid: Int) {
    requestFow(
        true,
        request = { userRepository.deleteRelation(targetUid) },
        onError = { code, errorMessage ->
            Log.d("ProfileViewModel", "Fail to delete relation with code $code: $errorMessage")
            _deleteFriendResult.postValue(code)
        }
    )
        .onCompletion { showLoading(false) }
        .collect {
            Log.d("ProfileViewModel", "Delete relation successfully!")
            // Success is always reported as 200; the collected response itself is not read.
            _deleteFriendResult.postValue(200)
        }
}
