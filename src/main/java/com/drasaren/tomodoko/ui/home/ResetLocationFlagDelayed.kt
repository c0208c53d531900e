/*
 * Waits 3 seconds, then resets the location update flag for this agent's uid; cancelling during
 * the wait skips the reset.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.Agent
import kotlinx.coroutines.delay

class ResetLocationFlagDelayed(
  private val viewModel: HomeViewModel,
  private val agent: Agent,
) {
  suspend operator fun invoke() {
    delay(3000L)
    viewModel.userRepository.resetLocationUpdateFlagAnyway(listOf(agent.uid))
  }
}
