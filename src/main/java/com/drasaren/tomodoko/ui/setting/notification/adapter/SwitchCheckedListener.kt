/*
 * Serves three kinds of switch with one listener class, using kind to pick how target and data are
 * cast and used. Kind 0 handles instant-notification switches with a subscription gate. Kind 1
 * forwards remote option changes, and any other kind forwards privacy changes. Each forwarding
 * path resets the switch to its prior state before reporting.
 */
package com.drasaren.tomodoko.ui.setting.notification.adapter

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.drasaren.tomodoko.ui.setting.notification.CommonNotificationUiModel
import com.drasaren.tomodoko.ui.setting.notification.InstantNotificationSettingUiModel
import com.drasaren.tomodoko.ui.setting.privacy.PrivacySettingsAdapter
import com.drasaren.tomodoko.ui.setting.privacy.PrivacySettingsUiModel

class SwitchCheckedListener(
    private val toggle: SwitchCompat,
    private val target: Any,
    private val data: Any,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener
{
    // Only kind 0 has a typed constructor; other kinds go through the primary one. A target or
    // data of the wrong type fails with ClassCastException when the switch changes.
    constructor(
        target: InstantNotificationSettingUiModel.Switch,
        toggle: SwitchCompat,
        data: InstantNotificationSettingAdapter
    ): this(toggle, target, data, 0)

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val s = target as InstantNotificationSettingUiModel.Switch
                with (data as InstantNotificationSettingAdapter) {
                    // Common items skip the subscription check, so they can be turned on without a
                    // subscription.
                    if (isChecked && !s.isCommonItem && !s.isSubscribed) {
                        toggle.isChecked = false
                        onShowSubscriptionPage()
                    } else {
                        toggle.isChecked = !isChecked
                        onCommonSwitch(s.type.name.lowercase(), isChecked, s.isCommonItem)
                    }
                }
            }
            1 -> {
                with (target as NotificationOptionListAdapter) {
                    with (data as CommonNotificationUiModel.RemoteItem) {
                        toggle.isChecked = !isChecked
                        onRemoteItemClick(type, isChecked)
                    }
                }
            }
            else -> {
                toggle.isChecked = !isChecked
                (target as PrivacySettingsAdapter).onSwitch((data as PrivacySettingsUiModel).type, isChecked)
            }
        }
    }
}
