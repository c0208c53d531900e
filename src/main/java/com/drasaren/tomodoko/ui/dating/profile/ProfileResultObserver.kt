/*
 * Watches the profile result LiveData as a flow and cancels both the given job and the given
 * scope.
 */
package com.drasaren.tomodoko.ui.dating.profile

import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest

class ProfileResultObserver(
    private val viewModel: DatingProfileViewModel,
    private val job: Job,
) {
    suspend fun observe(scope: CoroutineScope) {
        viewModel.getProfileResult.asFlow().collectLatest {
            // Cancellation happens only for a result with a non-null code; results with a null
            // code are ignored.
            it.code?.let {
                job.cancel()
                scope.cancel()
            }
        }
    }
}
