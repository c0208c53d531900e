/*
 * Connects the view model's apiError flow to SendMessageResultObserver. Invoking it with a
 * coroutine scope suspends while the flow is collected, and collectLatest cancels an unfinished
 * handler call when a newer value arrives.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.databinding.FragmentSingleTimelineBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ApiErrorObserver(
    private val binding: FragmentSingleTimelineBinding, private val fragment: SingleTimelineFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.apiError.collectLatest(SendMessageResultObserver(binding, fragment))
    }
}
