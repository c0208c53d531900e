/*
 * Holds the profile-editing screen's state by adapting the user repository's dating profile and a
 * PhotoPickerManager. Photo list and move state are the manager's own StateFlows, passed through
 * unchanged, and each photo operation delegates to the manager, wrapping completion callbacks
 * first. A UI-blocking flag lives in a MutableStateFlow that blockAllUIs writes. The two enabled
 * checks read the manager's content list again on every access.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.TaggedFunction1
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.dating.profile.picture.PersonalPhotoUiModel
import com.drasaren.tomodoko.ui.dating.profile.picture.PhotoPickerManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DatingProfileModifyViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    val _shouldBlockUIs = MutableStateFlow(false)
    val shouldBlockUIs: StateFlow<Boolean> = _shouldBlockUIs

    /**
     * Gives collaborators a plain function to set the blocking flag without handling the flow.
     */
    val blockAllUIs: (Boolean)-> Unit = { _shouldBlockUIs.value = it }

    /**
     * Each value the repository's profile LiveData emits is converted into row models while the
     * result is observed.
     */
    val profileInfo: LiveData<List<ProfileModifyUiModel>> = userRepository.datingProfile
        .map(ProfileModelMapper(this))

    val photoPickerManager = PhotoPickerManager.getInstance(application)

    val photoListL: StateFlow<List<PersonalPhotoUiModel>>
         = photoPickerManager.photoList

    val isMoveEnabled: StateFlow<Boolean> = photoPickerManager.isMoveEnabled

    init {
        // Runs in viewModelScope, so the collector is cancelled when the view model is cleared.
        viewModelScope.launch {
            StartDownloadCollector(this@DatingProfileModifyViewModel)()
        }
    }

    fun deletePhoto(attachmentId: String, finished: (Boolean) -> Unit) {
        photoPickerManager.startDeletePhoto(attachmentId) { TaggedFunction1(2, finished)(it) }
    }

    fun getPhotoSwapList(
        currentList: List<PersonalPhotoUiModel>,
        originalPosition: Int,
        newPosition: Int
    ): List<PersonalPhotoUiModel> = photoPickerManager.getSwapList(currentList, originalPosition, newPosition)

    fun reorderPhoto(
        originalPosition: Int,
        newPosition: Int,
        onError: ()-> Unit
    ) = photoPickerManager.reorderPhoto(originalPosition, newPosition, onError)

    fun updatePersonalPhoto(photo: Bitmap, finished: (Boolean) -> Unit) =
        photoPickerManager.startUpdatePersonalPhoto(photo) { TaggedFunction1(3, finished)(it) }

    /**
     * True for any non-empty list, e.g. one photo allows leaving and zero does not.
     */
    val isBackPressEnabled: Boolean
        get() = photoPickerManager.getContentList().isNotEmpty()

    /**
     * Requires at least two photos, so the last one can never be deleted.
     */
    val isDeletePhotoEnabled: Boolean
        get() = photoPickerManager.getContentList().size > 1
}
