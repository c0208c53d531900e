/*
 * Runs the view model's requestFow with UpdateDatingProfileSuspendLambda as the request. It turns
 * loading off once the flow ends, whether it finishes normally, fails or is cancelled.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import com.google.firebase.sessions.k_2
import kotlinx.coroutines.flow.onCompletion

class LoadAndCollectLambda(private val viewModel: DatingProfileEditingViewModel) {
    suspend operator fun invoke() {
        viewModel.requestFow(true, { UpdateDatingProfileSuspendLambda(viewModel)() }, DatingProfileEditingCallback(viewModel, 0))
            .onCompletion { viewModel.showLoading(false) }
            .collect(k_2(viewModel, 4))
    }
}
