/*
 * Shows exactly one of the two buttons: next when showNext is true, skip when it is false.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.FragmentAddFirstFriendBinding

fun showNextButtonCollector(showNext: Boolean, binding: FragmentAddFirstFriendBinding) {
    binding.btnSkip.isVisible = !showNext
    binding.btnNext.isVisible = showNext
}
