/*
 * Supplies a BaseViewModelFactory that wraps a fresh AddFirstFriendInstructionViewModel built from
 * the fragment's application; because of requireActivity, it throws if invoked while the fragment
 * is detached.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class InstructionViewModelFactoryLambda(private val fragment: AddFirstFriendInstructionFragment) :
    () -> BaseViewModelFactory<*> {
    override fun invoke() = BaseViewModelFactory(AddFirstFriendInstructionViewModel(fragment.requireActivity().application))
}
