/*
 * Shows or hides the special-offer text for an optional deadline timestamp, formatting the date
 * with a pattern taken from string resources.
 */
package com.drasaren.tomodoko.ui.subscription.upgrade

import android.view.View
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.toDateString

internal suspend fun UpgradePlanBottomSheet.updateOfferDeadline(value: Long?) {
    // A null deadline hides the view and leaves its old text in place.
    binding.specialOfferDurationTextView.visibility = if (value != null) View.VISIBLE else View.GONE
    value?.let {
        getString(R.string.upgrade_plan_special_offer_deadline_pattern).let { pattern ->
            binding.specialOfferDurationTextView.text =
                getString(R.string.upgrade_plan_special_offer, value.toDateString(pattern))
        }
    }
}
