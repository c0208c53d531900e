/*
 * Renders the user's own personal status into the profile sheet's status row, choosing the icon,
 * plus icon and text by the status subtype. Each call sets the row's click handler again with the
 * status just received, so a tap opens the customize sheet for the current value. A null status,
 * or any subtype not matched, falls back to the add-status prompt.
 */
package com.drasaren.tomodoko.ui.profile

import android.view.View
import com.drasaren.tomodoko.data.user.PersonalStatus
import com.drasaren.tomodoko.databinding.BottomSheetProfileBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * Observer of the user's own [PersonalStatus]. Renders:
 *   - HardCodedStatus       → bundled icon + string-resource text
 *   - CustomizedStatus      → user-authored text, no icon
 *   - CustomizedPlaceStatus → place icon + place name
 *   - null / unknown        → plus icon + the sheet's "add status" text
 *
 * Tapping the row is handled by [ProfileBottomSheet.showCustomizeStatusSheet].
 */
class StatusUiUpdater(
    private val sheet: ProfileBottomSheet,
    private val binding: BottomSheetProfileBinding,
) : (PersonalStatus?) -> Unit {
    override operator fun invoke(status: PersonalStatus?) {
        // Set again on every call so that the tap uses the latest status, not the one from an
        // earlier call.
        binding.statusLayout.setOnSingleClickListener {
            sheet.showCustomizeStatusSheet(status)
        }

        // Each branch sets the visibility of both icons, because the views otherwise keep whatever
        // the previous status left behind.
        when (status) {
            is PersonalStatus.HardCodedStatus -> {
                binding.plusIconView.visibility = View.GONE
                binding.statusIconImageView.visibility = View.VISIBLE

                binding.statusIconImageView.setImageResource(status.imgResId)
                binding.statusTextView.text = sheet.getString(status.strResId)
            }

            is PersonalStatus.CustomizedStatus -> {
                binding.plusIconView.visibility = View.GONE
                // User-authored text has no image, so the icon is hidden to keep an earlier
                // status's image from lingering.
                binding.statusIconImageView.visibility = View.GONE

                binding.statusTextView.text = status.content
            }

            is PersonalStatus.CustomizedPlaceStatus -> {
                binding.plusIconView.visibility = View.GONE
                binding.statusIconImageView.visibility = View.VISIBLE

                binding.statusIconImageView.setImageResource(status.imgResId)
                binding.statusTextView.text = status.getPlaceName(sheet.requireContext())
            }

            else -> {
                binding.plusIconView.visibility = View.VISIBLE
                binding.statusIconImageView.visibility = View.GONE

                binding.statusTextView.text = sheet.addStatusText
            }
        }
    }
}
