/*
 * Loads the timeline with the given id from the user repository.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

suspend fun FetchTimelineCoroutine(
    model: SingleTimelineViewModel,
    id: String
) = model.userRepository.getTimeline(id)
