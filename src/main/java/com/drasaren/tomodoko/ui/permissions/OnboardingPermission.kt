/*
 * Identifies each onboarding permission item, and models refer to it by its type.
 */
package com.drasaren.tomodoko.ui.permissions

enum class OnboardingPermission {
    LOCATION,
    LOCATION_ALWAYS_ALLOW,
    BACKGROUND_DATA,
    NOTIFICATION,
    MOTION,
    CONTACT,
    FINISHED
}
