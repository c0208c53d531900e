/*
 * Shows an overlay confirming an invitation for a profile passed in the fragment arguments. Both
 * the close button and the confirm button just dismiss it. If no profile is supplied, the view
 * still inflates, with the image and name left unset.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.FragmentInvitationCompletedBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class InvitationCompletedFragment : BaseOverlayFragment() {

    /**
     * Re-reads the arguments on every access and yields null when there are no arguments or no
     * parcelable under the "profile" key.
     */
    private val targetProfile: AgentProfile?
        get() {
            return arguments?.let { BundleCompat.getParcelable(it, "profile", AgentProfile::class.java) }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentInvitationCompletedBinding.inflate(inflater, container, false).apply {
            setTopPadding(root)

            btnClose.setOnSingleClickListener {
                dismiss()
            }

            btnConfirm.setOnSingleClickListener {
                dismiss()
            }

            // The local copy is needed because a property with a custom getter cannot be
            // smart-cast after the null check.
            val targetProfile = targetProfile
            if (targetProfile != null) {
                profileImageView.setProfile(targetProfile)
                profileName.text = targetProfile.name
            }
        }

        // Returns the root of the binding just stored.
        return mBinding?.root
    }
}
