/*
 * Signals an API failure by emitting true on _apiError.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

suspend fun EmitApiErrorCoroutine(
    model: SingleTimelineViewModel
) {
    model._apiError.emit(true)
}
