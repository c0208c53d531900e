/*
 * Pops up a new instant notification prompt through the result fragment's child fragment manager,
 * so the prompt is a child of that fragment.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.ui.setting.notification.InstantNotificationPromptFragment
import com.drasaren.tomodoko.utility.popup

private suspend fun showInstantNotificationPrompt(fragment: SpecialPlaceResultFragment) {
    val instantNotificationPromptFragment = InstantNotificationPromptFragment()
    instantNotificationPromptFragment.popup(fragment.childFragmentManager)
}
