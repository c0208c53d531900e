package com.drasaren.tomodoko.ui.dating.profile

class ViewHistoryCountLoader(private val viewModel: DatingProfileViewModel) {
    suspend operator fun invoke() {
        // Loading is not shown, so there is no onCompletion hook to hide it.
        viewModel.requestFow(
            showLoading = false,
            request = { viewModel.userRepository.getDatingProfileViewHistoryCount() },
            onError = DatingProfileCallbacks.INSTANCE
        ).collect(BottomPanelCollector.INSTANCE)
    }
}
