/*
 * Action 0 dismisses the prompt fragment. Any other value opens app notification settings with the
 * fragment's activity, and does nothing when no activity is attached.
 */
package com.drasaren.tomodoko.ui.setting.notification

class PromptFragmentAction(
    private val fragment: InstantNotificationPromptFragment,
    private val action: Int
) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> fragment.dismiss()
            else -> fragment.activity?.let(fragment::openAppNotificationSetting)
        }
    }
}
