/*
 * Fetches the dating-profile view history count without showing loading and logs failures. The
 * empty collect() runs the flow and drops every emitted value.
 */
package com.drasaren.tomodoko.ui.dating.profile

import kotlinx.coroutines.flow.collect

class ViewHistoryCountLoader(private val viewModel: DatingProfileViewModel) {
    suspend operator fun invoke() {
        viewModel.requestFow(
            showLoading = false,
            request = { viewModel.userRepository.getDatingProfileViewHistoryCount() },
            onError = ::logFailure
        ).collect()
    }
}
