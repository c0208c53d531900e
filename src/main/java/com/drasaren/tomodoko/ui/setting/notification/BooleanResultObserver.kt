/*
 * Turns a Boolean result into feedback on the notification settings page, picked by kind rather
 * than by the value.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.showToast

class BooleanResultObserver(
    private val kind: Int,
    private val fragment: SettingNotificationPageFragment
) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        when (kind) {
            0 -> fragment.showLoading(value)

            else -> {
                // Every other kind shows the error toast whatever the value is, and does nothing
                // while the fragment has no context.
                fragment.context?.let {
                    it.showToast(fragment.getString(R.string.notification_settings_change_error))
                }
            }
        }
    }
}
