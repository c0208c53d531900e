/*
 * Builds the view-model factory for the profile card: each invoke wraps a new ProfileCardViewModel
 * in BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.profile.card

import androidx.core.os.BundleCompat
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ProfileCardViewModelFactoryLambda(@JvmField val fragment: ProfileCardPagerFragmentV2) :
    () -> Any?
{
    override fun invoke(): Any {
        val application = fragment.requireActivity().application
        // The profile is null when the fragment has no arguments or no "profile" entry.
        val profile = fragment.arguments?.let {
            BundleCompat.getParcelable(it, "profile", ShortProfile::class.java)
        }
        return BaseViewModelFactory(ProfileCardViewModel(application, profile))
    }
}
