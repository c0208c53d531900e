package com.drasaren.tomodoko.ui.setting.specialplace.edit

// Shows the instant notification prompt for the received flag.
internal suspend fun showInstantNotificationPrompt(
    fragment: SpecialPlaceResultFragment,
    location: Boolean
) {
    fragment.showInstantNotificationPromptFragment(location)
}
