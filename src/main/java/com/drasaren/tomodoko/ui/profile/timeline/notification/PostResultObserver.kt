/*
 * Connects the view model's postResult flow to PostResultHandler. Invoking it with a coroutine
 * scope suspends while the flow is collected, and collectLatest drops an unfinished handler call
 * when a newer result arrives.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.databinding.FragmentSingleTimelineBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class PostResultObserver(
    private val binding: FragmentSingleTimelineBinding, private val fragment: SingleTimelineFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.postResult.collectLatest(PostResultHandler(binding, fragment))
    }
}
