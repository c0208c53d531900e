/*
 * Shows privacy options as a list of labeled switches, and ListAdapter diffs updates with
 * PrivacySettingsDiffCallback. Each row takes its label from the item's PrivacySetting and its
 * checked state from isSwitchOn. When the user taps a switch, it flips back and onSwitch reports
 * the requested state, so the switch shows the submitted list.
 */
package com.drasaren.tomodoko.ui.setting.privacy

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemNotificationOptionBinding

/**
 * Called with the option and the value the user asked for; the adapter keeps no state of its own.
 */
class PrivacySettingsAdapter(internal val onSwitch: (PrivacySetting, Boolean) -> Unit) :
    ListAdapter<PrivacySettingsUiModel, PrivacySettingsAdapter.ViewHolder>(
        PrivacySettingsDiffCallback()
    ) {
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(getItem(position))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterItemNotificationOptionBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    inner class ViewHolder(private val binding: AdapterItemNotificationOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context: Context
            get() = binding.root.context

        fun bind(item: PrivacySettingsUiModel) {
            val adapter = this@PrivacySettingsAdapter
            // This when covers every PrivacySetting value, so a new enum value will not compile
            // until it gets a label here.
            binding.notificationTypeTextView.text = when (item.type) {
                PrivacySetting.FRIEND_LIST -> context.getString(R.string.show_friend_list)
                PrivacySetting.POPS -> context.getString(R.string.shown_on_leaderboard)
                PrivacySetting.PYMK -> context.getString(R.string.shown_in_friend_suggestions)
                PrivacySetting.OTHER_FRIEND -> context.getString(R.string.shown_in_others_friend_lists)
                PrivacySetting.TIMELINE -> context.getString(R.string.show_timeline)
            }
            binding.switchButton.apply {
                setOnCheckedChangeListener(null)  // reset previous listener first
                // If the listener were still attached, this assignment would fire it and report a
                // false change, possibly for the item a recycled row held before.
                isChecked = item.isSwitchOn
                setOnCheckedChangeListener { _, checked ->
                    // revert the toggle; the new state is handled by onSwitch
                    isChecked = !checked
                    // Example: a tap on an off switch reports (type, true), and the switch shows
                    // off again.
                    adapter.onSwitch(item.type, checked)
                }
            }
        }
    }
}
