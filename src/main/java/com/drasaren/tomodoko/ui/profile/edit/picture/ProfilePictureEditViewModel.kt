/*
 * Holds the profile picture edit state that the editing fragment reads through its parent
 * fragment's provider. The page list is a StateFlow that starts with EDIT and grows through
 * toCategory. Picture events and the profile come straight from the repository's LiveData. Delete
 * and finish results are shared flows that replay their last value, so a collector that subscribes
 * after the emit still receives it.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.profile.edit.PicEditEvent
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ProfilePictureEditViewModel(application: Application) :
        BaseAndroidViewModel(application) {
        companion object {
            private const val TAG = "ProfilePictureEditViewModel"
        }

        val picEditEvent: LiveData<PicEditEvent> = userRepository.profilePicEditEvent

        val _pages = MutableStateFlow(listOf(ProfilePictureEditPage.EDIT))
        val pages: StateFlow<List<ProfilePictureEditPage>> = _pages
        val selfProfile: LiveData<AgentProfile?>
            get() = userRepository.userProperty

        val _deleteUserProfilePictureResult = MutableSharedFlow<Boolean>(replay = 1)
        val deleteUserProfilePictureResult: Flow<Boolean> = _deleteUserProfilePictureResult
        val _finished = MutableSharedFlow<Boolean>(replay = 1)
        val finished: Flow<Boolean> = _finished
        /**
         * Emits true on the finished flow from the view model scope, so callers need no coroutine.
         */
        val onFinished: () -> Unit = {
            viewModelScope.launch { _finished.emit(true) }
        }

        /**
         * Copies the current list and appends to it, so the StateFlow sees a new, unequal value
         * and emits; for example, [EDIT] becomes [EDIT, COMPLETE], and a second call adds another
         * COMPLETE.
         */
        fun toCategory(category: ProfilePictureEditPage) {
            viewModelScope.launch {
                val pages = _pages.value.toMutableList()
                pages.add(category)
                _pages.emit(pages)
            }
        }

        fun deleteUserProfilePicture() {
            viewModelScope.launch {
                // runCatching turns both thrown errors and the error raised for a non-successful
                // response into a false result, which is logged and recorded.
                runCatching {
                    // Only a successful response counts; any other is handled like a thrown error.
                    val response = userRepository.deleteUserProfilePicture()
                    if (!response.isSuccessful) error("deleteUserProfilePicture failed: ${response.code()}")
                    _deleteUserProfilePictureResult.emit(true)
                }.onFailure {
                    _deleteUserProfilePictureResult.emit(false)
                    Log.d(TAG, "deleteUserProfilePicture failed: $it")
                    recordExceptionToCrashlytics(it)
                    // The editing fragment shows the failure when it collects the false result.
                }
            }
        }
    }
