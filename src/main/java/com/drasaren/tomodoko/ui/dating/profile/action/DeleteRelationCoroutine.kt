/*
 * Deletes the relation with a user via requestFow; failures log the error code and message and
 * post false to the delete result event.
 */
package com.drasaren.tomodoko.ui.dating.profile.action

import android.util.Log
import com.google.firebase.sessions.k_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

class DeleteRelationCoroutine(
    private val viewModel: DatingUserInteractViewModel,
    private val userId: Int,
) {
    suspend operator fun CoroutineScope.invoke() {
        // onCompletion on the returned flow hides loading after success, failure or cancellation.
        viewModel.requestFow(true, {
            viewModel.userRepository.deleteRelation(userId)
        }, { errorCode, errorMessage ->
            Log.d(
                "DatingUserInteractViewModel", "Fail to delete relation with code $errorCode: $errorMessage"
            )
            viewModel._deleteResultEvent.postValue(false)
        }).onCompletion { viewModel.showLoading(false) }
            .collect(k_2(viewModel, 3))
    }
}
