/*
 * Maps an integer action code to one step of the shake screen: leaving it, opening one of two
 * paywalls, re-registering the shake sensor, or offering a rewarded video. Code 5 builds new
 * instances of this same class as its callbacks. It passes code 3 to the rewarded video and code 4
 * to the ad-unavailable dialog, so the class serves as both the entry point and its own follow-up
 * steps. Codes 2, 4 and any unknown code only re-register the sensor.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import androidx.navigation.fragment.findNavController
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.presentPaywall

class ShakeActionLambda(private val fragment: ShakeInvitationFragment, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                fragment.findNavController().popBackStack()
            }
            1 -> {
                fragment.presentPaywall(
                    "shake_learn_more_about_premium",
                    tag = "ShakeInvitationFragment",
                    targetPlanProductId = fragment.viewModel.premiumProductId,
                    defaultPaywallType = "commonPaywall"
                )
            }
            2 -> {
                fragment.sensorManagerRegister()
            }
            3 -> {
                // Clears both stored shake values before listening again, which the rewarded-video
                // path relies on to restore shakes.
                SharedPrefUtils.setShakeTimeAndCount(0, 0L)
                fragment.sensorManagerRegister()
            }
            4 -> {
                fragment.sensorManagerRegister()
            }
            5 -> {
                // When no ad is ready, the dialog's callback runs code 4, which re-registers the
                // sensor without touching the stored values.
                if (fragment.adViewModel.isGeneralRewardedVideoReady()) {
                    fragment.adViewModel.showGeneralRewardedVideo(ShakeActionLambda(fragment, 3))
                } else {
                    with(DialogUtils) {
                        fragment.showDialog(fragment.getString(R.string.error_ad_not_available)) { ShakeActionLambda(fragment, 4)() }
                    }
                }
            }
            6 -> {
                fragment.presentPaywall(
                    "shake_unlock_more",
                    tag = "ShakeInvitationFragment",
                    targetPlanProductId = fragment.viewModel.premiumProductId,
                    defaultPaywallType = "commonPaywall"
                )
            }

            else -> fragment.sensorManagerRegister()
        }
    }
}
