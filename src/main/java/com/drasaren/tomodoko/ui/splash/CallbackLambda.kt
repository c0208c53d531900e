/*
 * Runs one of several UI actions chosen by an integer kind on a target held as Any?, which each
 * branch casts to the fragment or view binding that kind expects. invoke passes its argument to
 * setProfilePicture as an AgentProfile and returns Unit, or returns null; setProfilePicture and
 * setLoadingVisible can also be called directly. A target whose type does not match its kind makes
 * the cast throw ClassCastException.
 */
package com.drasaren.tomodoko.ui.splash

import android.view.View
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.BottomSheetUpgradePlanBinding
import com.drasaren.tomodoko.databinding.FragmentEditMarkBinding
import com.drasaren.tomodoko.databinding.FragmentFamilyPlanExpiredBinding
import com.drasaren.tomodoko.databinding.FragmentFeatureBasedSubscriptionBinding
import com.drasaren.tomodoko.databinding.FragmentGotInvitedIntoPlanBinding
import com.drasaren.tomodoko.databinding.FragmentSubscriptionCompletedBinding
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment
import com.drasaren.tomodoko.ui.subscription.template.SubPaywallFragmentT1

class CallbackLambda(private val target: Any?, private val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (kind) {
            // Only kind 7 is built by the app (SubscriptionCompletedFragment); any other kind does nothing.
            7 -> {
                // A null argument passes this cast and is then ignored; a non-null value of
                // another type throws ClassCastException here.
                val agentProfile = p as AgentProfile?
                run {
                    setProfilePicture(agentProfile)
                }
                // Unit marks a handled call, set apart from the null returned at the end.
                return Unit
            }

            else -> {}
        }
        return null
    }

    fun setProfilePicture(profile: AgentProfile?) {
        when (kind) {
            7 -> {
                if (profile != null) {
                    (target as FragmentSubscriptionCompletedBinding).profilePicture.setProfile(profile)
                }
            }

            12 -> {
                if (profile != null) {
                    (target as FragmentFamilyPlanExpiredBinding).profilePictureSelf.setProfile(profile)
                }
            }

            else -> {
                // Every kind other than 7 and 12 lands here, so its target must be a
                // FragmentGotInvitedIntoPlanBinding.
                if (profile != null) {
                    (target as FragmentGotInvitedIntoPlanBinding).profilePictureSelf.setProfile(profile)
                }
            }
        }
    }

    fun setLoadingVisible(visible: Boolean?) {
        when (kind) {
            2 -> {
                val loadingPanel = (target as FragmentEditMarkBinding).loadingPanel
                // True shows the panel; false or null sets GONE, so the panel also gives up its
                // layout space.
                loadingPanel.visibility =
                    if (visible == true) View.VISIBLE else View.GONE
            }

            // Dismisses whatever the value of visible, null included.
            4 -> (target as StaySearchFragment).dismiss()

            15 -> {
                val localLoadingPanel = (target as FragmentFeatureBasedSubscriptionBinding).localLoadingPanel
                localLoadingPanel.visibility =
                    if (visible == true) View.VISIBLE else View.GONE
            }

            // The visible!! throws on null; the other branches count null as false.
            17 -> (target as SubPaywallFragmentT1).showLoading(visible!!)

            else -> {
                // Any kind besides 2, 4, 15 and 17 casts its target to the upgrade-plan bottom
                // sheet binding.
                val localLoadingPanel = (target as BottomSheetUpgradePlanBinding).localLoadingPanel
                localLoadingPanel.visibility =
                    if (visible == true) View.VISIBLE else View.GONE
            }
        }
    }
}
