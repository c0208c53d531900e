/*
 * Sends one interest tag into the view model's interestTagQuery as a suspending call.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

class EmitInterestTagLambda (private val viewModel: DatingProfileEditingViewModel, private val interestTag: String) {
    suspend operator fun invoke() {
        viewModel.interestTagQuery.emit(interestTag)
    }
}
