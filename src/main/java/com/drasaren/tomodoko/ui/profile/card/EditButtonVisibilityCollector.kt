/*
 * Shows the edit button only while the handle is editable and the fragment is not onboarding;
 * otherwise the button is GONE and takes no layout space.
 */
package com.drasaren.tomodoko.ui.profile.card

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentProfileCardPagerBinding

class EditButtonVisibilityCollector(
    private val binding: FragmentProfileCardPagerBinding,
    private val fragment: ProfileCardPagerFragmentV2
) {
    suspend operator fun invoke(editable: Boolean) {
        binding.btnEdit.visibility =
            if (editable && fragment.isOnBoarding().not()) View.VISIBLE else View.GONE
    }
}
