/*
 * Asks userRepository to delete one personal photo, posts photo events through setPhotoEvent on
 * success, logs either outcome with the HTTP code and error body on failure, then reports the
 * result to the collector.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun PhotoPickerManager.`deletePhoto`(`attachmentId`: String,
        collector: FlowCollector<Boolean>) {
    val response = userRepository.deletePersonalPhoto(attachmentId)
    if (response.isSuccessful) {
        // On success DeletePhoto and then EmptyItem are queued.
        setPhotoEvent(
            PersonalPhotoDataModel.DeletePhoto(
                attachmentId
            ))
        setPhotoEvent(
            PersonalPhotoDataModel.EmptyItem)
        Log.d("PhotoPickerManager",
            "photo deleted successfully")
    }
    else Log.d("PhotoPickerManager",
        "failed to delete photo :${response.code()}, ${response.errorBody()?.string()}")
    // Runs after both branches, so a successful or failed response each yields one value.
    collector.emit(response.isSuccessful)
}
