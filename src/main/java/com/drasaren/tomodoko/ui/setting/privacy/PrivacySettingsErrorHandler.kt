/*
 * Reports a failed settings request as a log line and may set an error flag on the view model.
 * Mode 0 handles a failed load, and any other mode handles a failed update.
 */
package com.drasaren.tomodoko.ui.setting.privacy

import android.util.Log

class PrivacySettingsErrorHandler(
    private val mode: Int,
    private val viewModel: PrivacySettingsViewModel,
) : Function2<Int?, String, Unit> {
    fun reportError(code: Int?, message: String) {
        when (mode) {
            0 -> {
                Log.d("PrivacySettingsViewModel", "fail to getPrivacySettings: $code, $message")
                // On a load failure the flag is always raised, whatever the code, even when the
                // code is null or 429.
                viewModel._settingError.postValue(true)
            }

            else -> {
                // A null code is not 429, so an update failure with no code still raises the flag.
                Log.d("PrivacySettingsViewModel", "fail to updateSetting: $code, $message")
                // Rate-limited (429) responses don't raise the error flag.
                if (code != 429) {
                    viewModel._settingError.postValue(true)
                }
            }
        }
    }

    override fun invoke(p1: Int?, p2: String) {
        reportError(p1, p2)
    }
}
