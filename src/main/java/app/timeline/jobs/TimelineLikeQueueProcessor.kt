/*
 * Sends the heart manager's queued like and unlike requests one at a time, retrying rate-limited
 * calls and reporting each delivered timeline id through the manager's like result flow. It pauses
 * between requests.
 */
package app.timeline.jobs

import com.drasaren.tomodoko.ui.profile.timeline.TimelineHeartManager
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.delay

class TimelineLikeQueueProcessor(private val manager: TimelineHeartManager) {
    suspend fun process() {
        // Drains one item per pass; an empty queue cancels and clears the job reference, then
        // returns. The check and the poll hold the queue's lock, which updateTimelineLike also takes.
        while (true) {
            synchronized(manager.timelineLikeQueue) {
                if (manager.timelineLikeQueue.isEmpty()) {
                    manager.timelineLikeJob?.cancel()
                    manager.timelineLikeJob = null
                    return
                }
            }

            // A null poll starts the next pass, where an empty queue ends the loop.
            val (timelineId, isLiked) = synchronized(manager.timelineLikeQueue) { manager.timelineLikeQueue.poll() } ?: continue
            var attempts = 0
            while (attempts < 2) {
                try {
                    // The flag holds the current state, so true sends an unlike and false sends a
                    // like.
                    val response = if (isLiked) {
                        manager.userRepository.timelineUnlike(timelineId)
                    } else {
                        manager.userRepository.timelineLike(timelineId)
                    }
                    if (response.isSuccessful) {
                        // Only a non-null id is emitted, and the one-second pause spaces out the
                        // next request.
                        timelineId?.let { manager._likeResult.emit(it) }
                        delay(1000L)
                        break
                    }
                    // Rate limited: wait and try again
                    if (response.code() == 429) {
                        delay(1000L)
                        attempts += 1
                        continue
                    }
                    // Other failures drop the item, pausing only when more work is waiting.
                    if (manager.timelineLikeQueue.isNotEmpty()) {
                        delay(1000L)
                    }
                    break
                } catch (e: Exception) {
                    recordExceptionToCrashlytics(e)
                    if (manager.timelineLikeQueue.isNotEmpty()) {
                        delay(1000L)
                    }
                    break
                }
            }
        }
    }
}
