package com.drasaren.tomodoko.ui.setting.privacy

import com.google.firebase.sessions.k_2

class PrivacySettingsLoader(
    private val viewModel: PrivacySettingsViewModel,
) {
    suspend fun load() {
        // Errors go through mode 0, so every load failure raises the error flag.
        viewModel.requestFow(
            false,
            PrivacySettingsFetcher(viewModel)::fetch,
            PrivacySettingsErrorHandler(0, viewModel),
        ).collect(k_2(viewModel, 23))
    }
}
