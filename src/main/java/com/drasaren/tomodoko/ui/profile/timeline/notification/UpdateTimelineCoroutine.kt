/*
 * Refreshes one timeline by fetching it by id and handing the results to a
 * TimelineResultCollector; the loading indicator is hidden once the request flow ends.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

suspend fun UpdateTimelineCoroutine(model: SingleTimelineViewModel, id: String) {
    // An empty id is reported as an API error and no request is made.
    if (id.isEmpty()) {
        model._apiError.emit(true)
        return
    }
    model.requestFow(
        true,
        request = { FetchTimelineCoroutine(
			model,
			id
		) },
        onError = UpdateFailureHandler(model, 0)
    )
        .onCompletion {
            model.showLoading(false)
        }
        .collect(TimelineResultCollector(model, 2))
}
