package com.drasaren.tomodoko.ui.subscription.v3

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionV3Binding
import com.drasaren.tomodoko.utility.DialogUtils

/**
 * Binding callbacks: case 0 shows the membership benefit dialog, any other case
 * toggles the local loading panel.
 */
class LoadingAndBenefitLambda(
    private val binding: BottomSheetSubscriptionV3Binding,
    private val caseIndex: Int
) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        when (caseIndex) {
            0 -> {
                // The argument must be a String URL; anything else throws ClassCastException.
                val url = p1 as String
                DialogUtils.showMembershipBenefitDialogV2(binding.root.context, url)
            }

            else -> {
                // True shows the panel; false hides it as GONE, freeing its layout space.
                val show = p1 as Boolean
                binding.localLoadingPanel.isVisible = show
            }
        }
    }
}
