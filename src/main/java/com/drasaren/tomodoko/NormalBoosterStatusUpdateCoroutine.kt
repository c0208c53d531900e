/*
 * Forwards the normal booster status update to the user repository.
 */
package com.drasaren.tomodoko

suspend fun MainActivityViewModel.updateNormalBoosterStatus() =
    userRepository.updateNormalBoosterStatus()
