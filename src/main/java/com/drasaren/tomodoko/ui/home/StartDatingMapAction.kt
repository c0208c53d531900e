/*
 * Starts the dating map at the self position taken from SelfStatus and returns what the repository
 * call returns.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.SelfStatus

class StartDatingMapAction(
  private val viewModel: HomeViewModel,
  private val selfStatus: SelfStatus,
) {
  suspend operator fun invoke() =
    viewModel.userRepository.startDatingMap(selfStatus.toLatLng())
}
