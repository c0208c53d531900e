/*
 * Backs the scan screen. It reads the signed-in user's profile, starts a lookup for a scanned
 * handle or e-mail, and starts unblocking a profile. Both jobs run in viewModelScope, so they are
 * cancelled when the view model is cleared. Results and errors come out as one-shot events, and
 * their mutable sources are public next to the read-only LiveData views.
 */
package com.drasaren.tomodoko.ui.profile.scanning

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.GetProfileByHandleOrEmailResponse
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.launch
import retrofit2.HttpException

class ScanQRCodeViewModel(application: Application) : BaseAndroidViewModel(application) {

    val _getProfileError = SingleLiveEvent<Int>()
    val getProfileError: LiveData<Int> = _getProfileError

    val _profileToPreview = SingleLiveEvent<GetProfileByHandleOrEmailResponse>()
    val profileToPreview: LiveData<GetProfileByHandleOrEmailResponse> = _profileToPreview

    /**
     * Returns a snapshot of the repository's current user value, which may be null, and does not
     * observe later changes.
     */
    fun getProfile(): AgentProfile? = userRepository.userProperty.value

    fun getProfileByAddressee(addressee: String) {
        viewModelScope.launch {
            // Look up the scanned handle or e-mail and hand the result to the preview
            fetchScanResultCoroutine(this@ScanQRCodeViewModel, addressee)
        }
    }

    fun unblockUser(profile: AgentProfile) {
        viewModelScope.launch {
            unblockAgentCoroutine(this@ScanQRCodeViewModel, profile)
        }
    }

    companion object {
        private const val TAG = "ScanCardViewModel"
    }
}
