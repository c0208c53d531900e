/*
 * Requests the privacy settings through the view model's request flow and publishes each
 * successful response. Errors go to the handler in load mode.
 */
package com.drasaren.tomodoko.ui.setting.privacy

import android.util.Log

class PrivacySettingsLoader(
    private val viewModel: PrivacySettingsViewModel,
) {
    suspend fun load() {
        viewModel.requestFow(
            false,
            PrivacySettingsFetcher(viewModel)::fetch,
            PrivacySettingsErrorHandler(0, viewModel),
        ).collect { response ->
            Log.d("PrivacySettingsViewModel", "getPrivacySettings success")
            // The body is stored as well as emitted, so the latest fetched data stays available on
            // the view model.
            viewModel.privacySettingsResponse = response.body()
            viewModel._privacySettings.emit(response.body())
        }
    }
}
