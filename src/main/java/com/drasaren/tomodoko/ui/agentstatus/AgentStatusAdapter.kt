/*
 * Shows a RecyclerView list that mixes agent status rows with a single invite button. Rows are
 * told apart by their layout resource id, which also serves as the view type. The DiffUtil
 * comparator matches agent rows by profile id and treats any two invite buttons as the same item.
 * Binding an agent row works out one ReminderType and hands it to each helper. A non-null reminder
 * takes priority over the status text, the info text, the battery display and the membership
 * badge, and also sets the row's alpha. Clicks are reported through the three constructor
 * callbacks and are not handled here.
 */
package com.drasaren.tomodoko.ui.agentstatus

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.PersonalStatus
import com.drasaren.tomodoko.data.user.membership.DisplayMembership
import com.drasaren.tomodoko.data.user.status.BatteryData
import com.drasaren.tomodoko.databinding.AdapterItemAgentStatusBinding
import com.drasaren.tomodoko.databinding.AdapterItemSingleMainButtonBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.FollowingStatus
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AgentStatusAdapter(
    val onAgentClicked: (AgentSharedData, ReminderType?) -> Unit,
    val onWifiDisabledIconClicked: (AgentProfile) -> Unit,
    val onInviteFriend: () -> Unit
): ListAdapter<AgentStatusUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {
    companion object {
        private const val TAG = "AgentStateAdapter"
        /**
         * && binds tighter than ||, so two items are the same if both are agent rows with equal
         * profile ids, or if both are invite buttons. An agent row is never the same item as a
         * button.
         */
        private val ITEM_COMPARATOR = object: DiffUtil.ItemCallback<AgentStatusUiModel>() {
            override fun areItemsTheSame(
                oldItem: AgentStatusUiModel,
                newItem: AgentStatusUiModel
            ): Boolean {
                return oldItem is AgentStatusUiModel.AgentInfo && newItem is AgentStatusUiModel.AgentInfo && oldItem.data.profile.id == newItem.data.profile.id ||
                        oldItem is AgentStatusUiModel.InviteButton && newItem is AgentStatusUiModel.InviteButton
            }

            override fun areContentsTheSame(
                oldItem: AgentStatusUiModel,
                newItem: AgentStatusUiModel
            ): Boolean {
                // Relies on the models' equals, so any changed field triggers a rebind of that
                // row.
                return oldItem == newItem
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so these two cases must cover every subtype. Adding a new
        // model subtype requires a branch here.
        return when(getItem(position)) {
            is AgentStatusUiModel.AgentInfo -> R.layout.adapter_item_agent_status
            is AgentStatusUiModel.InviteButton -> R.layout.adapter_item_single_main_button
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the agent status layout inflates the invite button binding.
        return if(viewType == R.layout.adapter_item_agent_status) {
            AgentStatusViewHolder(AdapterItemAgentStatusBinding.inflate(inflater, parent, false))
        } else {
            InviteButtonViewHolder(AdapterItemSingleMainButtonBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if(item is AgentStatusUiModel.AgentInfo) {
            (holder as? AgentStatusViewHolder)?.bind(item.data)
        } else if(item is AgentStatusUiModel.InviteButton) {
            (holder as? InviteButtonViewHolder)?.bind()
        }
    }

    inner class InviteButtonViewHolder(private val binding: AdapterItemSingleMainButtonBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // Sets the label on every bind, because recycled holders may carry stale text.
            binding.btnMain.text = binding.btnMain.getContext().getString(R.string.agent_status_title_keep_them_close)
            binding.btnMain.setOnSingleClickListener { onInviteFriend() }
        }
    }

    inner class AgentStatusViewHolder(private val binding: AdapterItemAgentStatusBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read from the root view on each access, so it always reflects the view's current
         * context.
         */
        private val context: Context
            get() = binding.root.context

        // Pending location text update for the current bind.
        private var locationTextJob: Job? = null

        // Battery status related handler
        @SuppressLint("SetTextI18n")
        private fun bindBatteryStatus(
            binding: AdapterItemAgentStatusBinding,
            batteryData: BatteryData?,
            shouldShow: Boolean
        ) {
            // If the percentage is missing, the whole battery section is hidden and the function
            // returns Unit. The charging check below works the same way. Neither early return
            // updates the other battery views.
            val batteryPct = batteryData?.battery_percentage ?: return binding.run {
                batteryStatusLayout.visibility = View.GONE
            }
            val isCharging = batteryData.is_charging ?: return binding.run {
                batteryStatusLayout.visibility = View.GONE
            }

            binding.batteryPctTextView.text = "$batteryPct%"
            // INVISIBLE keeps the battery icon's space while charging, so the charging icon
            // doesn't shift the layout.
            binding.batteryIconLayout.visibility = if (isCharging) View.INVISIBLE else View.VISIBLE
            binding.icInCharge.visibility = if (isCharging) View.VISIBLE else View.GONE
            // Even valid data stays hidden unless the caller allows it. bindAlphasAndBadges allows
            // it only when there is no reminder.
            binding.batteryStatusLayout.visibility = if (shouldShow) View.VISIBLE else View.GONE
            // Scales the fill bar horizontally by fraction. For example, 45 shows "45%" and a
            // scaleX of 0.45.
            binding.batteryPctProgress.scaleX = batteryPct / 100f
        }

        // Bind contents
        fun bind(agentStatus: AgentSharedData) {
            val agentProfile = agentStatus.profile
            val agentLocation = agentStatus.status
            val agentBatteryStatus = agentLocation?.batteryStatus
            // Computed once per bind and captured by the click lambda, so the callback receives
            // the reminder that was shown.
            val reminderType = agentStatus.getReminderType(context)

            // bind click event
            binding.root.setOnSingleClickListener { onAgentClicked(agentStatus, reminderType) }

            // bind the name and profile picture
            bindNameAndProfilePic(binding, agentProfile, agentStatus.status?.isWifiDisabled == true && reminderType != ReminderType.INACTIVE)

            // bind the alpha of profile picture and item, battery status and membership badge
            bindAlphasAndBadges(binding, reminderType, agentBatteryStatus, agentProfile.displayingMembership)

            // bind main status (such as personal_status, location...)
            bindStatus(binding, agentStatus.status, agentStatus.status?.isCoarseLocation == true, reminderType)

            // bind additional info (such as stay time, speed...)
            bindInfo(binding, agentStatus.status?.location?.stay_start_at, agentStatus.status?.location?.estimated_speed?.takeIf { it > 0 }, reminderType)

            // bind the info icon
            bindReminderIcon(binding, reminderType)
        }

        private fun bindNameAndProfilePic(
            binding: AdapterItemAgentStatusBinding,
            profile: AgentProfile,
            isWifiDisabled: Boolean
        ) {
            binding.profilePicture.setProfile(profile)
            binding.nameTextView.text = profile.name
            if(isWifiDisabled) {
                // Puts the exclamation icon at the end of the name, which becomes a tap target for
                // the Wi-Fi callback.
                binding.nameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(binding.root.context, R.drawable.ic_exclamation_mark_circle), null)
                binding.nameTextView.setOnSingleClickListener { onWifiDisabledIconClicked(profile) }
                binding.nameTextView.isClickable = true
            } else {
                // Clears the icon for recycled holders. A listener set in an earlier bind is not
                // removed; only isClickable changes.
                binding.nameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                binding.nameTextView.isClickable = false
            }
        }

        private fun bindAlphasAndBadges(
            binding: AdapterItemAgentStatusBinding,
            reminderType: ReminderType?,
            batteryData: BatteryData?,
            displayingMembership: DisplayMembership?
        ) {
            // Combined with the root alpha below, the picture ends up half visible under any
            // reminder. INACTIVE dims the whole row to 0.5 and leaves the picture at 1, while
            // other reminders dim only the picture.
            binding.profilePicture.alpha =
                if (reminderType == ReminderType.INACTIVE || reminderType == null) 1f else 0.5f
            binding.root.alpha =
                if (reminderType == ReminderType.INACTIVE) 0.5f else 1f
            bindBatteryStatus(binding, batteryData, reminderType == null)
            bindMembership(binding, displayingMembership, reminderType == null)
        }

        private fun bindStatus(binding: AdapterItemAgentStatusBinding, status: FollowingStatus?, isCoarse: Boolean, reminderType: ReminderType?) {
            // Cancels the coordinate job from the previous bind first. Otherwise a late job on a
            // recycled holder could write another agent's coordinates over the new text. This runs
            // before every branch, including the reminder ones.
            locationTextJob?.cancel()
            val personalStatus = status?.personalStatus
            // Here "driving" requires a speed strictly above 1, unlike the positive-only filter
            // used for the info line.
            val speed = status?.location?.estimated_speed?.takeIf { it > 1f }
            when {
                // Branches are checked in order: reminders first, then a custom place, then speed,
                // then coarse location, then raw coordinates. The first match wins. INACTIVE and
                // CANNOT_ACCESS share the same inactive title.
                reminderType == ReminderType.INACTIVE || reminderType == ReminderType.CANNOT_ACCESS -> binding.statusTextView.run {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    text = context.getString(R.string.agent_status_title_inactive)
                    setTextColor(this.getColorFromTheme(R.attr.themeColorOnSurfaceVariant))
                    visibility = View.VISIBLE
                }
                reminderType == ReminderType.POWER_SAVER_ON -> binding.statusTextView.run {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    text = context.getString(R.string.power_saver_reminder_title)
                    setTextColor(this.getColorFromTheme(R.attr.themeColorOnSurfaceVariant))
                    visibility = View.VISIBLE
                }
                reminderType == ReminderType.BATTERY_OPTIMIZATION_ON -> binding.statusTextView.run {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    text = context.getString(R.string.battery_optimization_reminder_title)
                    setTextColor(this.getColorFromTheme(R.attr.themeColorOnSurfaceVariant))
                    visibility = View.VISIBLE
                }
                reminderType == ReminderType.NO_LOCATION_PERMISSION -> binding.statusTextView.run {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    text = context.getString(R.string.agent_status_title_no_location_permission)
                    setTextColor(this.getColorFromTheme(R.attr.themeColorOnSurfaceVariant))
                    visibility = View.VISIBLE
                }
                reminderType == ReminderType.BACKGROUND_DATA_RESTRICTED -> binding.statusTextView.run {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    text = context.getString(R.string.background_data_restricted_reminder_title)
                    setTextColor(this.getColorFromTheme(R.attr.themeColorOnSurfaceVariant))
                    visibility = View.VISIBLE
                }
                reminderType == ReminderType.NO_PHYSICAL_ACTIVITY_PERMISSION -> binding.statusTextView.run {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    text = context.getString(R.string.agent_status_title_no_physical_activity_permission)
                    setTextColor(this.getColorFromTheme(R.attr.themeColorOnSurfaceVariant))
                    visibility = View.VISIBLE
                }
                reminderType == ReminderType.APP_VERSION_OUT_OF_DATE -> binding.statusTextView.run {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    text = context.getString(R.string.app_version_out_of_date_reminder_subtitle)
                    setTextColor(this.getColorFromTheme(R.attr.themeColorOnSurfaceVariant))
                    visibility = View.VISIBLE
                }
                // A custom place shows its own icon and name, taking precedence over speed and
                // coordinates.
                personalStatus is PersonalStatus.CustomizedPlaceStatus -> binding.statusTextView.run {
                    setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(binding.root.context, personalStatus.imgResId), null, null, null)
                    text = personalStatus.getPlaceName(binding.root.context)
                    setTextColor(this.getColorFromTheme(R.attr.themeColorOnSurface))
                    visibility = View.VISIBLE
                }
                speed != null -> binding.statusTextView.run {
                    setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_speed_line), null, null, null)
                    text = context.getString(R.string.status_status_driving)
                    setTextColor(this.getColorFromTheme(R.attr.themeColorOnSurface))
                    visibility = View.VISIBLE
                }
                // Coarse location takes priority over raw coordinates, so imprecise positions are
                // never shown as numbers.
                isCoarse -> binding.statusTextView.run{
                    setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_corase_location), null, null, null)
                    text = context.getString(R.string.agent_status_title_coarse_location)
                    setTextColor(this.getColorFromTheme(R.attr.themeColorOnSurface))
                    visibility = View.VISIBLE
                }
                status?.location != null -> binding.statusTextView.run {
                    // Both values are captured now, so the background job doesn't read the status
                    // later.
                    val location = LatLng(status.location!!.latitude, status.location!!.longitude)
                    setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_location), null, null, null)
                    // Resolve the location text off the main thread, then show it
                    locationTextJob = CoroutineScope(Dispatchers.IO).launch {
                        // Uses five decimal places with the device locale. For example, 35.6812345
                        // becomes "35.68123". Some locales write a comma as the decimal separator.
                        val locationText = String.format(Locale.getDefault(), "%.5f, %.5f", location.latitude, location.longitude)
                        withContext(Dispatchers.Main) {
                            this@run.text = locationText
                        }
                    }
                    setTextColor(this.getColorFromTheme(R.attr.themeColorOnSurface))
                    visibility = View.VISIBLE
                }
                else -> binding.statusTextView.run {
                    // With no reminder, place, speed or location, the status line is removed from
                    // the layout.
                    visibility = View.GONE
                }
            }
        }

        // Bind membership badge icon
        private fun bindMembership(
            binding: AdapterItemAgentStatusBinding,
            displayingMembership: DisplayMembership?,
            shouldShow: Boolean = true
        ) {
            // Starts from the caller's flag. Any membership other than premium or plus hides the
            // badge even when showing is allowed.
            var isShown = shouldShow
            when (displayingMembership?.id) {
                MembershipType.PREMIUM.type -> {
                    binding.badgeImageView.setImageResource(R.drawable.ic_badge_premium)
                }
                MembershipType.PLUS.type -> {
                    binding.badgeImageView.setImageResource(R.drawable.ic_badge_plus)
                }
                else -> {
                    isShown = false
                }
            }
            binding.badgeImageView.visibility = if(isShown) View.VISIBLE else View.GONE
        }

        // Bind additional info (such as stay time, speed...)
        @SuppressLint("SetTextI18n")
        private fun bindInfo(
            binding: AdapterItemAgentStatusBinding,
            stayStartAt: Long?,
            speed: Float?,
            reminderType: ReminderType?
        ) = when {
            // Any reminder, including INACTIVE, replaces stay time and speed with the same label.
            reminderType != null -> {
                binding.infoTextView.text = context.getString(R.string.agent_status_title_label_inactive)
                binding.infoTextView.visibility = View.VISIBLE
            }
            stayStartAt != null -> {
                // The stay start time takes precedence over speed when both are present.
                val time = getDisplayingTimeInfo(context, stayStartAt)
                binding.infoTextView.text = context.getString(R.string.agent_status_title_time_info_stay, time)
                binding.infoTextView.visibility = View.VISIBLE
            }
            speed != null -> {
                val velocityInfo = getVelocityInfo(speed)
                // Truncates toward zero and appends the unit string with no space. For example, 10
                // becomes "22" plus the mph string (22.37) or "36" plus the km/h string.
                binding.infoTextView.text = "${velocityInfo.first.toInt()}${velocityInfo.second}"
                binding.infoTextView.visibility = View.VISIBLE
            }
            else -> binding.infoTextView.visibility = View.GONE
        }

        // Bind the info icon
        private fun bindReminderIcon(
            binding: AdapterItemAgentStatusBinding,
            type: ReminderType?
        ) = when (type) {
            // INACTIVE and no reminder fall to else. INVISIBLE keeps the icon's space so the row
            // layout stays stable.
            ReminderType.NO_LOCATION_PERMISSION,
            ReminderType.NO_PHYSICAL_ACTIVITY_PERMISSION,
            ReminderType.BACKGROUND_DATA_RESTRICTED,
            ReminderType.POWER_SAVER_ON,
            ReminderType.APP_VERSION_OUT_OF_DATE,
            ReminderType.CANNOT_ACCESS,
            ReminderType.BATTERY_OPTIMIZATION_ON -> binding.reminderIconImageView.visibility = View.VISIBLE
            else -> binding.reminderIconImageView.visibility = View.INVISIBLE
        }

        // Get displaying text of the stay start time (time only when it is today)
        private fun getDisplayingTimeInfo(context: Context, timestamp: Long): String {
            // Comparing yyyyMMdd strings in the default time zone decides whether the timestamp
            // falls on today's calendar date.
            val simpleDateFormatDetectingDay = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            val todayDate = simpleDateFormatDetectingDay.format(Date(System.currentTimeMillis()))
            val timestampDate = simpleDateFormatDetectingDay.format(Date(timestamp))
            // Today gets only the time pattern. Any other day gets the date pattern, a space, then
            // the time pattern. Both patterns come from string resources.
            val dateString = if (todayDate == timestampDate) context.getString(R.string.date_format_time) else "${context.getString(R.string.date_format_date)} ${context.getString(R.string.date_format_time)}"
            return SimpleDateFormat(
                dateString,
                Locale.getDefault()
            ).format(Date(timestamp))
        }

        // Get displaying value and unit of speed
        private fun getVelocityInfo(speed: Float): Pair<Float, String> {
            // These factors convert metres per second to mph (× 2.23694) and km/h (× 3.6). The
            // choice follows the unit preference read from SharedPrefUtils.
            return if(SharedPrefUtils.isUnitMile(context)) {
                Pair(speed * 2.23694f, context.getString(R.string.agent_status_title_mph))
            } else {
                Pair(speed * 3.6f, context.getString(R.string.agent_status_title_kmph))
            }
        }
    }
}
