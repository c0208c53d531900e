/*
 * Shows the selected status icon in the fragment's status header. A null icon leaves the views as
 * they were. An icon without content shows its image and description string with 8dp side and 4dp
 * vertical padding. An icon with content hides the image and shows the content text, with 14dp
 * sides, 8dp top and 12dp bottom padding.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentStatusDurationBinding
import com.drasaren.tomodoko.ui.profile.status.data.StatusIcon
import com.drasaren.tomodoko.utility.convertDpToPx

class StatusIconUpdater(
    private val binding: FragmentStatusDurationBinding,
    private val fragment: StatusDurationFragment
) {
    fun update(statusIcon: StatusIcon?) {
        if (statusIcon == null) return

        val context = binding.root.context

        if (statusIcon.content.isNullOrEmpty()) {
            val horizontalPadding = context.convertDpToPx(8f)
            val verticalPadding = context.convertDpToPx(4f)
            binding.statusTypeLayout.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
            binding.statusTextView.text =
                fragment.getString(statusIcon.descriptionResource)
            // The image is set back to VISIBLE here because an earlier icon with content may have
            // set it to GONE, and the observer keeps calling update.
            binding.iconImageView.visibility = View.VISIBLE
            binding.iconImageView.setImageResource(statusIcon.iconResource)
        } else {
            val horizontalPadding = context.convertDpToPx(14f)
            val topPadding = context.convertDpToPx(8f)
            val bottomPadding = context.convertDpToPx(12f)
            binding.statusTypeLayout.setPadding(
                horizontalPadding,
                topPadding,
                horizontalPadding,
                bottomPadding
            )
            // GONE removes the image from the layout, so the content text takes its space.
            binding.iconImageView.visibility = View.GONE
            binding.statusTextView.text = statusIcon.content
        }
    }
}
