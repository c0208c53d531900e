/*
 * Forwards a device location from the shake view model to the repository's current-location setup.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import android.location.Location

suspend fun ShakeInvitationViewModel.initCurrentLocationRoutine(location: Location) {
    userRepository.initCurrentLocationIfNecessary(location)
}
