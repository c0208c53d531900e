/*
 * Shows the coin bonus reminder with a single OK button that closes it. It stores the time it was
 * shown in shared preferences.
 */
package com.drasaren.tomodoko.ui.bffcoin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drasaren.tomodoko.databinding.BottomSheetCoinBonusReminderBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class BffCoinBonusReminderBottomSheet: BaseNoncollapsibleBottomSheet() {
    /**
     * Typed view of the base class's binding, valid only after onCreateView has assigned it.
     */
    private val binding get() = mBinding as BottomSheetCoinBonusReminderBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = BottomSheetCoinBonusReminderBinding.inflate(inflater, container, false)
        // ok dismiss
        binding.btnOk.setOnSingleClickListener {
            dismiss()
        }
        // Saved each time the view is created, including recreation, not when the user taps OK.
        SharedPrefUtils.setLastShownCoinBonusTimestamp(System.currentTimeMillis())
        return binding.root
    }
}
