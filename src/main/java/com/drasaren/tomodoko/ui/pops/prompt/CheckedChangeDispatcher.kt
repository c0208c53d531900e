/*
 * One checked-change listener routes each toggle to one of four receivers, chosen by kind. Target
 * and value are cast according to kind, so a mismatched pair throws ClassCastException on the
 * first toggle rather than at construction.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.drasaren.tomodoko.data.db.cache.StatusCache
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.setting.notification.adapter.InstantNotificationSettingAdapter
import com.drasaren.tomodoko.ui.setting.notification.adapter.NotificationFriendListAdapter
import com.drasaren.tomodoko.ui.setting.notification.data.NotificationFriendData
import com.drasaren.tomodoko.widget.WidgetTargetSelectorAdapter

class CheckedChangeDispatcher(
    private val kind: Int, private val target: Any, private val value: Any
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            // Kind 0 passes the toggled profile to the comeback invitee selector.
            0 -> (target as ComebackInviteeSelectorAdapter).onCheckedChange(value as AgentProfile, isChecked)
            1 -> {
                val switch = target as SwitchCompat
                val adapter = value as InstantNotificationSettingAdapter
                // Revert the toggle; the adapter decides the final state
                switch.isChecked = !isChecked
                // The adapter gets the state the user asked for, even though the switch was just
                // set back.
                adapter.onAllSwitch(isChecked)
            }
            // Kind 2 is a friend row in the notification list; any other kind, for example 3, goes
            // to the widget target selector with a StatusCache.
            2 -> (target as NotificationFriendListAdapter).onItemCheckedChange(value as NotificationFriendData, isChecked)
            else -> (target as WidgetTargetSelectorAdapter).onCheckedChange(value as StatusCache, isChecked)
        }
    }
}
