/*
 * Exposes the photo list and move flag of the PhotoPickerManager from getInstance, and passes
 * reorder, delete and upload requests on to that manager, adapting their callbacks. All list state
 * lives in the manager; this class holds none of its own.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.dating.profile.picture.PersonalPhotoUiModel
import com.drasaren.tomodoko.ui.dating.profile.picture.PhotoPickerManager
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PhotoPickerViewModel(application: Application) :
  BaseAndroidViewModel(application) {
  val photoPickerManager = PhotoPickerManager.getInstance(application)
  val photoList: StateFlow<List<PersonalPhotoUiModel>> = photoPickerManager.photoList
  val isMoveEnabled: StateFlow<Boolean> = photoPickerManager.isMoveEnabled

  init {
    // Runs collectStartDownload in viewModelScope from creation, so it is cancelled when the view
    // model is cleared.
    viewModelScope.launch {
      collectStartDownload(this@PhotoPickerViewModel)
    }
  }

  /**
   * Returns the manager's swapped version of currentList without changing this view model.
   */
  fun getPhotoSwapList(
    currentList: List<PersonalPhotoUiModel>,
    originalPosition: Int,
    newPosition: Int,
  ): List<PersonalPhotoUiModel> {
    return photoPickerManager.getSwapList(
      currentList,
      originalPosition,
      newPosition,
    )
  }

  /**
   * True once the manager's content list has any entry; an empty list means disabled.
   */
  fun isMainButtonEnabled(): Boolean {
    val contentList = photoPickerManager.getContentList()
    return contentList.isNotEmpty()
  }

  fun reorderPhoto(
    originalPosition: Int,
    newPosition: Int,
    onError: () -> Unit,
  ) {
    photoPickerManager.reorderPhoto(
      originalPosition,
      newPosition,
      { onError() },
    )
  }

  fun startDeletePhoto(
    attachmentId: String,
    finished: (Boolean) -> Unit,
  ) {
    photoPickerManager.startDeletePhoto(attachmentId) { finished(it) }
  }

  fun startUpdatePersonalPhoto(
    photo: Bitmap,
    finished: (Boolean) -> Unit,
  ) {
    photoPickerManager.startUpdatePersonalPhoto(photo) { finished(it) }
  }
}
