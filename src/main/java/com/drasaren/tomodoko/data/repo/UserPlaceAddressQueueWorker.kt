/*
 * Drains the user-place-address update queue one item at a time, sending each to the data source.
 * When the queue is found empty it cancels and clears the job handle, then stops.
 */
package com.drasaren.tomodoko.data.repo

import kotlinx.coroutines.delay

suspend fun UserRepository.runUserPlaceAddressQueue() {
    while (true) {
        if (updateUserPlaceAddressQueue.isEmpty()) {
            updateUserPlaceAddressJob?.cancel()
            updateUserPlaceAddressJob = null
            break
        }

        val item = updateUserPlaceAddressQueue.poll() ?: continue
        val requestBody = item.first
        val date = item.second
        var retryCount = 0
        try {
            // A 429 waits one second and retries; after two 429s the item is dropped. Any other
            // response, success or not, ends the item.
            while (retryCount < 2) {
                val networkResponse =
                    dataSource.updateTimelineUserPlaceAddress(requestBody, date)
                if (networkResponse.code() == 429) {
                    delay(1000)
                    retryCount++
                } else {
                    // The one-second pause applies only when more items remain, spacing out
                    // requests.
                    if (updateUserPlaceAddressQueue.isNotEmpty()) {
                        delay(1000)
                    }
                    break
                }
            }
        } catch (e: Exception) {
            // An exception drops the item with no retry.
            if (updateUserPlaceAddressQueue.isNotEmpty()) {
                delay(1000)
            }
        }
    }
}
