/*
 * Passes all four arguments unchanged to userRepository.updateStatusIcon and returns its result,
 * so unlike updateStatusIconFlow it accepts an expiry.
 */
package com.drasaren.tomodoko.ui.profile.status

suspend fun StatusDurationViewModel.updateStatusIconRequest(
    newStatusType: String,
    expiredTime: Long?,
    latlng: String?,
    icon: String?
) = userRepository.updateStatusIcon(
    newStatusType,
    expiredTime,
    latlng,
    icon
)
