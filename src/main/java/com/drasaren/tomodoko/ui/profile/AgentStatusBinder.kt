package com.drasaren.tomodoko.ui.profile

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.PersonalStatus
import com.drasaren.tomodoko.databinding.BottomSheetProfileBinding
import com.drasaren.tomodoko.ui.agentstatus.ReminderType
import com.drasaren.tomodoko.utility.getColorFromTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bind ProfileBottomSheet's status row (status icon + status text) from
 * [AgentSharedData], in this priority order:
 *
 *   1. Inactive / cannot access - inactive caption in the error colour,
 *      reminder icon.
 *   2. Reminder (power saver, battery optimisation, missing permissions,
 *      restricted background data, outdated app) - the reminder's caption
 *      in the error colour, reminder icon.
 *   3. CustomizedPlaceStatus - place icon + place name.
 *   4. Estimated speed above 1 - "on the move" caption + bus icon.
 *   5. Coarse location - "approximate location" caption + location icon.
 *   6. Location exists - place name resolved in the background + laptop icon.
 *   7. Otherwise - hide the row entirely.
 */
class AgentStatusBinder(
    private val sheet: ProfileBottomSheet,
    private val binding: BottomSheetProfileBinding,
) {
    /**
     * Branches are checked in priority order and the first match wins. For example, an inactive
     * agent never shows a reminder or a place status. A null agentData makes every check false and
     * hides the row.
     */
    open suspend operator fun invoke(agentData: AgentSharedData?) {
        val personalStatus = agentData?.status?.personalStatus
        val userLocation = agentData?.status?.location
        // Speed must be strictly above 1.0f. A speed of exactly 1.0 or a null speed counts as not
        // moving, while 1.5 shows "on the move".
        val speedThreshold = userLocation?.estimated_speed?.takeIf { it > 1.0f }
        val reminder = agentData?.getReminderType(sheet.requireContext())
        // INACTIVE and CANNOT_ACCESS share one caption and outrank every other reminder type.
        val isAgentInactive = reminder == ReminderType.INACTIVE || reminder == ReminderType.CANNOT_ACCESS
        val hasReminder = reminder == ReminderType.POWER_SAVER_ON ||
            reminder == ReminderType.BATTERY_OPTIMIZATION_ON ||
            reminder == ReminderType.NO_LOCATION_PERMISSION ||
            reminder == ReminderType.BACKGROUND_DATA_RESTRICTED ||
            reminder == ReminderType.NO_PHYSICAL_ACTIVITY_PERMISSION ||
            reminder == ReminderType.APP_VERSION_OUT_OF_DATE

        // State is reset first: the row is shown and the icon hidden. The icon is revealed only at
        // the end, when a branch yields a drawable.
        binding.statusLayout.visibility = View.VISIBLE
        binding.statusIconImageView.visibility = View.GONE

        val resId = when {
            isAgentInactive -> binding.run {
                statusTextView.text = statusTextView.context.getString(R.string.reminder_agent_inactive_short)
                // Every branch sets the text colour, because an error colour from an earlier bind
                // would otherwise stay on the text.
                statusTextView.setTextColor(statusTextView.getColorFromTheme(com.google.android.material.R.attr.colorError))

                R.drawable.ic_horse_face
            }

            hasReminder -> binding.run {
                // The else case is not reached, since hasReminder is true only for the six types
                // listed here.
                statusTextView.text = when (reminder) {
                    ReminderType.POWER_SAVER_ON ->
                        statusTextView.context.getString(R.string.reminder_power_saver_on)

                    ReminderType.BATTERY_OPTIMIZATION_ON ->
                        statusTextView.context.getString(R.string.reminder_battery_optimization_on)

                    ReminderType.NO_LOCATION_PERMISSION ->
                        statusTextView.context.getString(R.string.reminder_no_location_permission)

                    ReminderType.BACKGROUND_DATA_RESTRICTED ->
                        statusTextView.context.getString(R.string.reminder_background_data_restricted)

                    ReminderType.NO_PHYSICAL_ACTIVITY_PERMISSION ->
                        statusTextView.context.getString(R.string.reminder_no_physical_activity_permission)

                    ReminderType.APP_VERSION_OUT_OF_DATE ->
                        statusTextView.context.getString(R.string.reminder_app_out_of_date)

                    else -> ""
                }
                statusTextView.setTextColor(statusTextView.getColorFromTheme(com.google.android.material.R.attr.colorError))

                R.drawable.ic_horse_face
            }

            personalStatus is PersonalStatus.CustomizedPlaceStatus -> binding.run {
                statusTextView.text = personalStatus.getPlaceName(root.context)
                statusTextView.setTextColor(statusTextView.getColorFromTheme(com.google.android.material.R.attr.colorOnSurface))

                personalStatus.imgResId
            }

            speedThreshold != null -> binding.run {
                statusTextView.text = statusTextView.context.getString(R.string.on_the_move)
                statusTextView.setTextColor(statusTextView.getColorFromTheme(com.google.android.material.R.attr.colorOnSurface))

                R.drawable.ic_bus_face
            }

            // The comparison uses == true because the safe-call chain makes this nullable, and
            // null counts as fine location.
            agentData?.status?.isCoarseLocation == true -> binding.run {
                statusTextView.text = statusTextView.context.getString(R.string.approximate_location)
                statusTextView.setTextColor(statusTextView.getColorFromTheme(com.google.android.material.R.attr.colorOnSurface))

                R.drawable.ic_location_face
            }

            // This branch sets no text itself, so the previous text stays visible until the
            // background lookup writes the place name.
            userLocation != null -> binding.run {
                // The place name is resolved off the main thread and written
                // into the text view once it is known.
                sheet.lifecycleScope.launch(Dispatchers.IO) {
                    // The job runs in the sheet's lifecycleScope, so it is cancelled when that
                    // lifecycle is destroyed.
                    LocationNameLoader(
                        LatLng(userLocation.latitude, userLocation.longitude),
                        binding.statusTextView,
                    ).invoke()
                }
                statusTextView.setTextColor(statusTextView.getColorFromTheme(com.google.android.material.R.attr.colorOnSurface))

                R.drawable.ic_laptop
            }

            else -> {
                // Returning null skips the icon block, so the icon stays GONE from the reset
                // above.
                binding.statusLayout.visibility = View.GONE

                null
            }
        }

        if (resId != null) {
            // The reminder icon keeps its own colours; every other icon is
            // tinted with the theme colour when one is defined.
            val tintTarget = binding.root
            val tint = tintTarget.getColorFromTheme(2130970153)
                .takeIf { resId != R.drawable.ic_horse_face && it != Color.TRANSPARENT }
                ?.let { ColorStateList.valueOf(it) }
            // A null tint list clears any tint left from an earlier bind. This lets the horse
            // face, or an icon under a transparent theme colour, render untinted.
            ImageViewCompat.setImageTintList(binding.statusIconImageView, tint)
            binding.statusIconImageView.visibility = View.VISIBLE
            binding.statusIconImageView.setImageResource(resId)
        }
    }
}
