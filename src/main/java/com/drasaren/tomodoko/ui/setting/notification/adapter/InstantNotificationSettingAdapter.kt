/*
 * Builds the instant notification settings list from three row kinds: a toggle-all row, a
 * following-place row with pre-arrive, arrive and leave switches, and a switch row per
 * InstantNotificationSetting type. getItemViewType uses the row's layout id as its view type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills titles, icons and
 * switch states. Every switch is bound in the same order: remove the listener, set the checked
 * state, then attach a new listener built with this adapter. Setting the state therefore reaches
 * neither an old listener nor the new one. The constructor callbacks are not called in this file;
 * each listener receives the adapter, through which they stay reachable.
 */
package com.drasaren.tomodoko.ui.setting.notification.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemInstantNotificationFollowingPlaceBinding
import com.drasaren.tomodoko.databinding.AdapterItemInstantNotificationSwitchBinding
import com.drasaren.tomodoko.databinding.AdapterItemToggleAllInstantNotificationBinding
import com.drasaren.tomodoko.ui.pops.prompt.CheckedChangeDispatcher
import com.drasaren.tomodoko.ui.setting.notification.InstantNotificationSetting
import com.drasaren.tomodoko.ui.setting.notification.InstantNotificationSettingUiModel
import com.drasaren.tomodoko.utility.SharedPrefUtils

class InstantNotificationSettingAdapter(
    internal val onCommonSwitch: (String, Boolean, Boolean) -> Unit,
    internal val onShowSubscriptionPage: () -> Unit,
    val onAllSwitch: (Boolean) -> Unit) :
    ListAdapter<InstantNotificationSettingUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    /**
     * Layout ids double as view types, which keeps them distinct without separate constants.
     * Switch rows and any other subtype fall to the switch layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item is InstantNotificationSettingUiModel.ToggleAllItem -> R.layout.adapter_item_toggle_all_instant_notification
            item is InstantNotificationSettingUiModel.FollowingPlaceSwitch -> R.layout.adapter_item_instant_notification_following_place
            else -> R.layout.adapter_item_instant_notification_switch
        }
    }

    inner class SwitchViewHolder(
        val binding: AdapterItemInstantNotificationSwitchBinding
    ) : RecyclerView.ViewHolder(binding.root)

    inner class FollowingPlaceViewHolder(
        val binding: AdapterItemInstantNotificationFollowingPlaceBinding
    ) : RecyclerView.ViewHolder(binding.root)

    inner class ToggleAllViewHolder(
        val binding: AdapterItemToggleAllInstantNotificationBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The view type is the layout id from getItemViewType; any unmatched value also inflates the
     * switch layout, matching the else branch there.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            R.layout.adapter_item_toggle_all_instant_notification -> {
                val binding = AdapterItemToggleAllInstantNotificationBinding.inflate(inflater, viewGroup, false)
                ToggleAllViewHolder(binding)
            }
            R.layout.adapter_item_instant_notification_following_place -> {
                val binding = AdapterItemInstantNotificationFollowingPlaceBinding.inflate(inflater, viewGroup, false)
                FollowingPlaceViewHolder(binding)
            }
            else -> {
                val binding = AdapterItemInstantNotificationSwitchBinding.inflate(inflater, viewGroup, false)
                SwitchViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts with as?, so if an item and its holder ever disagree, the row is left
        // unbound instead of throwing. An item of any other subtype is skipped by the final else.
        when (val item = getItem(position)) {
            is InstantNotificationSettingUiModel.ToggleAllItem -> {
                (viewHolder as? ToggleAllViewHolder)?.let { holder ->
                    holder.binding.apply {
                        // The prompt string takes the user's name as its format argument.
                        titleTextView.text =
                            root.context.getString(R.string.instant_notification_friends_following_place_prompt, item.userName)
                        // The listener is removed before isChecked is set. Without this, the
                        // programmatic change would fire the listener left from a previous bind,
                        // which may hold another position's data. The new dispatcher is attached
                        // only afterwards.
                        switchButton.setOnCheckedChangeListener(null)
                        switchButton.isChecked = item.isSwitchOn
                        switchButton.setOnCheckedChangeListener(
                            CheckedChangeDispatcher(1, switchButton, this@InstantNotificationSettingAdapter)
                        )
                    }
                }
            }
            is InstantNotificationSettingUiModel.FollowingPlaceSwitch -> {
                (viewHolder as? FollowingPlaceViewHolder)?.let { holder ->
                    holder.binding.apply {
                        titleTextView.text = holder.itemView.context.getString(R.string.instant_notification_following_places)
                        // The distance follows the unit preference. With miles the subtitle gets
                        // "0.6" plus the mile string; otherwise it gets "1" plus the kilometer
                        // string. The two are joined with a space into one format argument.
                        val isUnitMile = SharedPrefUtils.isUnitMile(holder.itemView.context)
                        val distance = if (isUnitMile) {"0.6"} else {"1"}
                        val unit = if (isUnitMile) {
                            holder.itemView.context.getString(R.string.measurements_mile)
                        } else {
                            holder.itemView.context.getString(R.string.measurements_kilometer)
                        }
                        subtitleTextView.text =
                            holder.itemView.context.getString(R.string.instant_notification_following_places_riding, "$distance $unit")
                        // The icon is the plus badge when subscribed and the not-subscribed icon
                        // otherwise.
                        iconImageView.setImageResource(if (item.isSubscribed) R.drawable.ic_plus_badge else R.drawable.ic_notification_not_subscribed)
                        preArriveSwitchButton.setOnCheckedChangeListener(null)
                        preArriveSwitchButton.isChecked = item.isPreArriveSwitchOn
                        // The last argument selects which following-place switch the listener serves
                        preArriveSwitchButton.setOnCheckedChangeListener(
                            FollowingPlaceSwitchListener(
                                item,
                                preArriveSwitchButton,
                                this@InstantNotificationSettingAdapter,
                                0
                            )
                        )
                        // Each switch gets its own listener that holds the item from this bind, so
                        // a later bind with a new item replaces all three listeners.
                        arriveSwitchButton.setOnCheckedChangeListener(null)
                        arriveSwitchButton.isChecked = item.isArriveSwitchOn
                        arriveSwitchButton.setOnCheckedChangeListener(
                            FollowingPlaceSwitchListener(
                                item,
                                arriveSwitchButton,
                                this@InstantNotificationSettingAdapter,
                                1
                            )
                        )
                        leaveSwitchButton.setOnCheckedChangeListener(null)
                        leaveSwitchButton.isChecked = item.isLeaveSwitchOn
                        leaveSwitchButton.setOnCheckedChangeListener(
                            FollowingPlaceSwitchListener(
                                item,
                                leaveSwitchButton,
                                this@InstantNotificationSettingAdapter,
                                2
                            )
                        )
                    }
                }
            }
            is InstantNotificationSettingUiModel.Switch -> {
                (viewHolder as? SwitchViewHolder)?.let { holder ->
                    holder.binding.apply {
                        // The icon is reset to visible on every bind because the low-battery case
                        // hides it. Without the reset, a recycled holder could keep it hidden for
                        // other types.
                        val resId = if (item.isSubscribed) R.drawable.ic_plus_badge else R.drawable.ic_notification_not_subscribed
                        iconImageView.setImageResource(resId)
                        iconImageView.visibility = View.VISIBLE

                        // Types not listed here leave the title and subtitle with whatever text
                        // the view already holds.
                        when (item.type) {
                            InstantNotificationSetting.LOW_BATTERY_LEVEL -> {
                                titleTextView.text = holder.itemView.context.getString(R.string.instant_notification_low_battery_warning)
                                subtitleTextView.text = holder.itemView.context.getString(R.string.instant_notification_low_battery_warning_description)
                                iconImageView.visibility = View.GONE
                            }
                            InstantNotificationSetting.MOVING_REPORT -> {
                                titleTextView.text = holder.itemView.context.getString(R.string.instant_notification_moving_report)
                                subtitleTextView.text = holder.itemView.context.getString(R.string.instant_notification_moving_report_description)
                            }
                            InstantNotificationSetting.ON_LONG_STAY -> {
                                titleTextView.text = holder.itemView.context.getString(R.string.instant_notification_on_long_stay)
                                subtitleTextView.text = holder.itemView.context.getString(R.string.instant_notification_on_long_stay_description)
                            }
                            InstantNotificationSetting.IS_OFFLINE -> {
                                titleTextView.text = holder.itemView.context.getString(R.string.instant_notification_is_offline)
                                subtitleTextView.text = holder.itemView.context.getString(R.string.instant_notification_is_offline_description)
                            }
                            InstantNotificationSetting.BACK_ONLINE -> {
                                titleTextView.text = holder.itemView.context.getString(R.string.instant_notification_back_online)
                                subtitleTextView.text = holder.itemView.context.getString(R.string.instant_notification_back_online_description)
                            }
                            InstantNotificationSetting.IS_NEARBY -> {
                                titleTextView.text = holder.itemView.context.getString(R.string.instant_notification_is_nearby_friend)
                                // The unit choice is the same as in the following-place row. Here,
                                // though, distance and unit go in as two separate format
                                // arguments, for example "1" and the kilometer string.
                                val isUnitMile = SharedPrefUtils.isUnitMile(holder.itemView.context)
                                val distance = if (isUnitMile) {"0.6"} else {"1"}
                                val unit = if (isUnitMile) {
                                    holder.itemView.context.getString(R.string.measurements_mile)
                                } else {
                                    holder.itemView.context.getString(R.string.measurements_kilometer)
                                }
                                subtitleTextView.text = String.format(
                                    holder.itemView.context.getString(R.string.instant_notification_is_nearby_friend_description),
                                    distance,
                                    unit
                                )
                            }
                            else -> Unit
                        }

                        // This uses the same detach, set and attach order as above, with a
                        // listener that receives the item, the switch and this adapter.
                        switchButton.setOnCheckedChangeListener(null)
                        switchButton.isChecked = item.isSwitchOn
                        switchButton.setOnCheckedChangeListener(
                            SwitchCheckedListener(
                                item, switchButton, this@InstantNotificationSettingAdapter
                            )
                        )
                    }
                }
            }
            else -> Unit
        }
    }

    companion object {
        private val ITEM_COMPARATOR: DiffUtil.ItemCallback<InstantNotificationSettingUiModel> =
            object : DiffUtil.ItemCallback<InstantNotificationSettingUiModel>() {
                // Switch rows are identified by type. Following-place and toggle-all rows are
                // identified by kind alone, so any two of the same kind count as one item. Rows of
                // different kinds never match.
                override fun areItemsTheSame(
                    oldItem: InstantNotificationSettingUiModel,
                    newItem: InstantNotificationSettingUiModel
                ): Boolean {
                    // The is checks on both sides smart-cast the old and new items, which is what
                    // allows type to be read.
                    return (oldItem is InstantNotificationSettingUiModel.Switch && newItem is InstantNotificationSettingUiModel.Switch &&
                            oldItem.type == newItem.type) ||
                            (oldItem is InstantNotificationSettingUiModel.FollowingPlaceSwitch && newItem is InstantNotificationSettingUiModel.FollowingPlaceSwitch) ||
                            (oldItem is InstantNotificationSettingUiModel.ToggleAllItem && newItem is InstantNotificationSettingUiModel.ToggleAllItem)
                }

                // Only the fields compared here decide whether a matched row is rebound. For
                // example, a Switch of the same type going from isSwitchOn false to true is the
                // same item with changed contents, so DiffUtil rebinds it in place. A change to a
                // field not compared here does not cause a rebind.
                override fun areContentsTheSame(
                    oldItem: InstantNotificationSettingUiModel,
                    newItem: InstantNotificationSettingUiModel
                ): Boolean {
                    // Each clause repeats the kind checks so that the field reads follow smart
                    // casts, and rows of different kinds are never equal in content.
                    return (oldItem is InstantNotificationSettingUiModel.Switch && newItem is InstantNotificationSettingUiModel.Switch &&
                            oldItem.type == newItem.type &&
                            oldItem.isSwitchOn == newItem.isSwitchOn &&
                            oldItem.isSubscribed == newItem.isSubscribed &&
                            oldItem.isCommonItem == newItem.isCommonItem) ||
                            (oldItem is InstantNotificationSettingUiModel.FollowingPlaceSwitch && newItem is InstantNotificationSettingUiModel.FollowingPlaceSwitch &&
                                    oldItem.isSubscribed == newItem.isSubscribed &&
                                    oldItem.isLeaveSwitchOn == newItem.isLeaveSwitchOn &&
                                    oldItem.isArriveSwitchOn == newItem.isArriveSwitchOn &&
                                    oldItem.isPreArriveSwitchOn == newItem.isPreArriveSwitchOn) ||
                            (oldItem is InstantNotificationSettingUiModel.ToggleAllItem && newItem is InstantNotificationSettingUiModel.ToggleAllItem &&
                                    oldItem.isSwitchOn == newItem.isSwitchOn && oldItem.userName == newItem.userName)
                }
            }
    }
}
