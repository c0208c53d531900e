/*
 * Fills the special landmark fragment's views from the selected status icon and stores that icon
 * as the fragment's targetStatusIcon.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.profile.status.data.StatusIcon
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils

internal class StatusIconBinder(
    private val fragment: StatusIconSpecialLandmarkFragment
) : suspend (StatusIcon?) -> Unit {
    override suspend fun invoke(value: StatusIcon?) {
        val statusIcon = value ?: return
        // Null values and icons with non-empty content stop here. An icon whose content is null or
        // empty goes on to be bound.
        if (statusIcon.content?.isNotEmpty() == true) return
        val finalBinding = fragment.binding
        fragment.targetStatusIcon = statusIcon
        finalBinding.statusTextView.text = fragment.getString(statusIcon.descriptionResource)
        finalBinding.iconImageView.setImageResource(statusIcon.iconResource)
        // When no special landmark matches the icon type, the subtitle, tip and landmark icon keep
        // whatever they showed before.
        val targetSpecialLandmark =
            SpecialLandmarkUtils.getSpecialLandmarkFromStatusIconType(statusIcon.type)
        targetSpecialLandmark?.descriptionResource?.let {
            // Both format templates receive the landmark's description string as their single
            // argument.
            finalBinding.subtitleTextView.text = String.format(
                fragment.getString(R.string.recognize_first_tip_,),
                fragment.getString(it)
            )
            finalBinding.tipTextView.text = String.format(
                fragment.getString(R.string.paste_first_tip),
                fragment.getString(it)
            )
        }
        targetSpecialLandmark?.mapIconResource?.let {
            finalBinding.specialLandmarkIcon.setImageResource(it)
        }
    }
}
