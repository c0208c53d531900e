/*
 * Drains the timeline request queue in order, fetching each page from the data source and passing
 * the response to that request's callback; exceptions reach the callback as a 400 error response.
 * Once the queue is empty, the timeline job is cancelled and cleared.
 */
package com.drasaren.tomodoko.data.repo

import kotlinx.coroutines.delay
import okhttp3.ResponseBody.Companion.toResponseBody
import com.drasaren.tomodoko.data.user.TimelineResponse
import retrofit2.Response

internal suspend fun UserRepository.runTimeline() {
    while (timelineQueue.isNotEmpty()) {
        // If poll returns null, the loop rechecks isNotEmpty instead of failing.
        val request = timelineQueue.poll() ?: continue
        val (start, cursor, callback) = request
        // A 429 response is retried once; if both attempts hit it, the callback receives the 429
        var attempts = 0
        while (attempts < 2) {
            try {
                val response = dataSource.getTimelineList(start, cursor)
                if (response.code() == 429 && attempts < 1) {
                    delay(1000L)
                    attempts++
                    continue
                }
                @Suppress("UNCHECKED_CAST")
                callback(response as Response<TimelineResponse>)
                // Pauses one second before the next request while stay address updates are queued.
                if (updateStayAddressQueue.isNotEmpty()) delay(1000)
                break
            } catch (e: Exception) {
                val errorMessage = e.message ?: "TIMELINE_ERROR"
                callback(
                    Response.error(
                        400,
                        errorMessage.toResponseBody()
                    )
                )
                if (updateStayAddressQueue.isNotEmpty()) delay(1000)
                break
            }
        }
    }
    timelineJob?.cancel()
    timelineJob = null
}
