/*
 * Applies values pushed into the membership sheet to its views, choosing by runtime type: a
 * profile fills the avatar, a membership sets the badge, ripple animation and decoration for its
 * tier, and a membership type opens the benefit dialog. Values of any other type are ignored.
 */
package com.drasaren.tomodoko.ui.subscription.membership

import android.view.View
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.databinding.BottomSheetMembershipBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.utility.DialogUtils

class MembershipSheetBinder(private val binding: BottomSheetMembershipBinding) : (Any?) -> Unit {
    override fun invoke(values: Any?) {
        when (values) {
            is AgentProfile -> {
                binding.profilePicture.setProfile(values)
            }

            is Membership -> {
                // Ids other than premium or plus leave the badge, ripple and decoration as they
                // were, so nothing is reset or hidden here.
                when (values.id) {
                    MembershipType.PREMIUM.type -> {
                        binding.badgeView.overrideContent(MembershipType.PREMIUM.type)
                        binding.rippleEffect.apply {
                            setAnimation("marker_ripple_effect_gold.json")
                            playAnimation()
                            // Visibility is set after playback starts, and no branch in this
                            // binder hides the ripple again.
                            visibility = View.VISIBLE
                        }
                        // Premium decoration drawable
                        binding.decorationImageView.setImageResource(R.drawable.img_membership_premium_decoration)
                    }

                    MembershipType.PLUS.type -> {
                        binding.badgeView.overrideContent(MembershipType.PLUS.type)
                        binding.rippleEffect.apply {
                            setAnimation("marker_ripple_effect_pink.json")
                            playAnimation()
                            visibility = View.VISIBLE
                        }
                        // Plus decoration drawable
                        binding.decorationImageView.setImageResource(R.drawable.img_membership_plus_decoration)
                    }
                }
            }

            is MembershipType -> {
                val context = binding.root.context
                // Only the numeric type is passed on, so the dialog chooses its content from that
                // value.
                DialogUtils.showMembershipBenefitDialog(context, values.type)
            }
        }
    }
}
