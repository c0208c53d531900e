package com.drasaren.tomodoko.ui.dating.booster.purchase

import android.view.View
import com.drasaren.tomodoko.databinding.BottomSheetBoosterPurchaseBinding
import kotlinx.coroutines.flow.collectLatest

internal class BoosterStatusCollector(
    private val binding: BottomSheetBoosterPurchaseBinding,
    private val sheet: BoosterPurchaseBottomSheet
) {
    /**
     * collectLatest drops an unfinished pass when a newer status arrives, so only the latest
     * status stays on screen.
     */
    suspend fun collect() = sheet.viewModel.boosterStatus.collectLatest { userBoostersStatus ->
        // If the status has an expiry time, user have booster
        val hasBooster = userBoostersStatus.expiry_time != null

        // Show confirm button if user have booster, show subscribe button otherwise
        binding.btnPurchase.visibility = if (!hasBooster) View.VISIBLE else View.GONE
        binding.btnConfirm.visibility = if (hasBooster) View.VISIBLE else View.GONE

        // If user has booster, hide charge reminders
        binding.descriptionTextView.visibility = if (!hasBooster) View.VISIBLE else View.INVISIBLE
        binding.reminderTextView.visibility = if (!hasBooster) View.VISIBLE else View.INVISIBLE
        // These use INVISIBLE rather than GONE, so the hidden text keeps its space and the sheet
        // height stays the same when the booster state flips.
        binding.automaticallyChargeReminderTextView.visibility =
            if (!hasBooster) View.VISIBLE else View.INVISIBLE
        binding.activatedTextView.visibility = if (hasBooster) View.VISIBLE else View.INVISIBLE

        // Runs on every emission, both with and without a booster.
        sheet.bindDurationPanel(binding, userBoostersStatus)
    }
}
