/*
 * Drains the stay-address update queue one item at a time, sending each to the data source. When
 * the queue is found empty it cancels and clears the job handle, then stops.
 */
package com.drasaren.tomodoko.data.repo

import kotlinx.coroutines.delay

suspend fun UserRepository.runStayAddressQueue() {
    while (true) {
        if (updateStayAddressQueue.isEmpty()) {
            updateStayAddressJob?.cancel()
            updateStayAddressJob = null
            break
        }

        val item = updateStayAddressQueue.poll() ?: continue
        val requestBody = item.first
        val date = item.second
        var retryCount = 0
        try {
            // A 429 waits one second and retries; after two 429s the item is dropped. Any other
            // response ends the item.
            while (retryCount < 2) {
                val networkResponse = dataSource.updateTimelineStayAddress(requestBody, date)
                if (networkResponse.code() == 429) {
                    delay(1000)
                    retryCount++
                } else {
                    if (updateStayAddressQueue.isNotEmpty()) {
                        delay(1000)
                    }
                    break
                }
            }
        } catch (e: Exception) {
            // An exception drops the item without a retry, pausing only if more items wait.
            if (updateStayAddressQueue.isNotEmpty()) {
                delay(1000)
            }
        }
    }
}
