/*
 * Draws a PersonalStatus into EditStatusFragment's views, and each of three subtypes is handled
 * differently. A null status or any other subtype leaves the views untouched.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.view.View
import com.drasaren.tomodoko.data.user.PersonalStatus
import com.drasaren.tomodoko.utility.convertDpToPx

class PersonalStatusRenderer(private val fragment: EditStatusFragment) : (PersonalStatus?) -> Unit {
    override fun invoke(data: PersonalStatus?) {
        data?.apply {
            if (this is PersonalStatus.HardCodedStatus) {
                fragment.binding.statusTextView.text = fragment.getString(strResId)
                fragment.binding.statusIconImageView.setImageResource(imgResId)
                // Hard-coded and customized statuses both start the countdown from until, while
                // place statuses hide the expiry text instead.
                fragment.setCountDownTimer(until)
            } else if (this is PersonalStatus.CustomizedStatus) {
                fragment.binding.statusTextView.text = content
                // The icon is hidden here, and the layout gets 15dp top and 12dp bottom padding
                // converted to pixels. No other branch restores the icon's visibility or the
                // padding.
                fragment.binding.statusIconImageView.visibility = View.GONE
                fragment.binding.statusTypeLayout.setPadding(
                    0,
                    fragment.requireContext().convertDpToPx(15f),
                    0,
                    fragment.requireContext().convertDpToPx(12f)
                )
                fragment.setCountDownTimer(until)
            } else if (this is PersonalStatus.CustomizedPlaceStatus) {
                fragment.binding.statusTextView.text = getPlaceName(fragment.requireContext())
                fragment.binding.statusIconImageView.setImageResource(imgResId)
                fragment.binding.statusExpireTimeTextView.visibility = View.GONE
            }
        }
    }
}
