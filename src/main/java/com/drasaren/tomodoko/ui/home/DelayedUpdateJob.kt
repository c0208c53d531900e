/*
 * Waits 300 ms, then refreshes the map markers on the main thread, because view updates must run
 * there.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedUpdateJob(
    private val binding: FragmentHomeBinding,
) {
    suspend fun run() {
        delay(300L)
        withContext(Dispatchers.Main) {
            MapMarkersRefresher(binding)()
        }
    }
}
