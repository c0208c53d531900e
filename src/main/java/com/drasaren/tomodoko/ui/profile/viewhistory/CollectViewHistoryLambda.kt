/*
 * Loads the profile view history through the view model's requestFow with isMain false. It asks
 * the repository for dating-profile history when isDatingMode is set and for regular history
 * otherwise, logs failures through LogViewHistoryErrorLambda and collects the resulting flow.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import com.google.firebase.sessions.k_2

class CollectViewHistoryLambda(
    private val viewModel: ViewHistoryViewModel
) {
    suspend operator fun invoke() {
        this@CollectViewHistoryLambda.viewModel.requestFow(
            isMain = false,
            request = {
                if (this@CollectViewHistoryLambda.viewModel.isDatingMode) {
                    this@CollectViewHistoryLambda.viewModel.userRepository.getDatingProfileViewHistory()
                } else {
                    this@CollectViewHistoryLambda.viewModel.userRepository.getViewHistory()
                }
            },
            onError = LogViewHistoryErrorLambda
        ).collect(
            k_2(
                this@CollectViewHistoryLambda.viewModel,
                19
            )
        )
    }
}
