/*
 * Shows a sheet whose only button closes it, and calls SharedPrefUtils.onLeaderboardShown whenever
 * the sheet is dismissed, whichever way that happens.
 */
package com.drasaren.tomodoko.ui.pops.reward

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drasaren.tomodoko.databinding.BottomSheetCheckPopsLeaderboardRewardBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class CheckPopsLeaderboardRewardBottomSheet : BaseNoncollapsibleBottomSheet() {
    /**
     * Casts the base class's mBinding, so it is only valid after onCreateView assigns it; before
     * that the !! throws.
     */
    private val binding get() = mBinding!! as BottomSheetCheckPopsLeaderboardRewardBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = BottomSheetCheckPopsLeaderboardRewardBinding.inflate(inflater, container, false)
        binding.btnToPopsLeaderboard.setOnSingleClickListener {
            dismiss()
        }
        return binding.root
    }

    /**
     * Recording here rather than in the button listener means it also runs when the dialog closes
     * without the button.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        SharedPrefUtils.onLeaderboardShown()
    }
}
