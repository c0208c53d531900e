package com.drasaren.tomodoko.ui.dating.profile.picture

/**
 * Publishes getEmptyPhotoList() through _photoList; callers must run inside a coroutine.
 */
private suspend fun PhotoPickerManager.`emitEmptyPhotoList`() {
    _photoList.emit(getEmptyPhotoList())
}
