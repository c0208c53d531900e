/*
 * Switches the family plan sheet between its expired and active look. On expiry it shows the
 * expired message, dims the member list and reminder to half opacity, shows a blocker over the
 * list and swaps in the expired title.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import android.view.View
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding

class ExpiredMessageUpdater(
    private val binding: BottomSheetFamilyPlanBinding,
    private val sheet: FamilyPlanBottomSheet
) {
    suspend fun update(isExpired: Boolean) {
        // Each branch sets the same five properties, so either state fully undoes the other.
        if (isExpired) {
            binding.apply {
                expiredMessageTextView.visibility = View.VISIBLE
                mainRecyclerView.alpha = 0.5f
                recyclerViewBlocker.visibility = View.VISIBLE
                reminderTextView.alpha = 0.5f
                titleTextView.text = sheet.getString(R.string.family_plan_expired_member_list_title)
            }
        } else {
            binding.apply {
                expiredMessageTextView.visibility = View.GONE
                mainRecyclerView.alpha = 1f
                recyclerViewBlocker.visibility = View.GONE
                reminderTextView.alpha = 1f
                titleTextView.text = sheet.getString(R.string.text_member_list)
            }
        }
    }
}
