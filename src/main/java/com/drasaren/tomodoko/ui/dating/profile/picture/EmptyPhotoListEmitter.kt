package com.drasaren.tomodoko.ui.dating.profile.picture

/**
 * Publishes emptyPhotoList through _photoList; callers must run inside a coroutine.
 */
private suspend fun PhotoPickerManager.`emitEmptyPhotoList`() {
    _photoList.emit(emptyPhotoList)
}
