/*
 * Reacts to check changes on one place-notification switch, with kind choosing which setting key
 * goes to the adapter. Turning the switch on while the item is unsubscribed forces it off and
 * opens the subscription page. Every other change restores the prior state and forwards the
 * request to onCommonSwitch with false as the third argument.
 */
package com.drasaren.tomodoko.ui.setting.notification.adapter

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.drasaren.tomodoko.ui.setting.notification.InstantNotificationSettingUiModel

class FollowingPlaceSwitchListener(
    private val item: InstantNotificationSettingUiModel.FollowingPlaceSwitch,
    private val toggle: SwitchCompat,
    private val adapter: InstantNotificationSettingAdapter,
    private val kind: Int) : CompoundButton.OnCheckedChangeListener
{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Kinds 0 and 1 have their own keys; any other value, negative included, maps to the
        // leaves key.
        when (kind) {
            0 -> {
                if (isChecked && !item.isSubscribed) {
                    toggle.isChecked = false
                    adapter.onShowSubscriptionPage()
                } else {
                    // Example: unchecking sends false to the adapter and sets the switch back to
                    // checked.
                    toggle.isChecked = !isChecked
                    adapter.onCommonSwitch("pre_arrives_at_own_places", isChecked, false)
                }
            }

            1 -> {
                if (isChecked && !item.isSubscribed) {
                    toggle.isChecked = false
                    adapter.onShowSubscriptionPage()
                } else {
                    toggle.isChecked = !isChecked
                    adapter.onCommonSwitch("arrives_at_own_places", isChecked, false)
                }
            }

            else -> {
                if (isChecked && !item.isSubscribed) {
                    toggle.isChecked = false
                    adapter.onShowSubscriptionPage()
                } else {
                    toggle.isChecked = !isChecked
                    adapter.onCommonSwitch("leaves_own_places", isChecked, false)
                }
            }
        }
    }
}
