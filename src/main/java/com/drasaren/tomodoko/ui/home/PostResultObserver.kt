/*
 * Sends each postResult bundle from the manager to a PostResultCollector, and collectLatest
 * cancels an unfinished emit once a newer result arrives.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.profile.timeline.TimelinePostManager
import kotlinx.coroutines.flow.collectLatest

class PostResultObserver(
  private val manager: TimelinePostManager,
  private val fragment: HomeFragment,
) {
  suspend fun observe() {
    manager.postResult
      .collectLatest(PostResultCollector(fragment)::emit)
  }
}
