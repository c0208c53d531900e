/*
 * Handles a reorder exception: it logs the message, sends UpdateList through setPhotoEvent,
 * re-enables dragging, then emits false so the collector sees a failed result.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

suspend fun ReorderPhotoErrorHandler(
    collector: FlowCollector<Boolean>,
    error: Throwable,
    manager: PhotoPickerManager
) {
    Log.d("PhotoPickerManager", "reorderDatingPhoto exception :${error.message}")
    // 重新加載 Photo list
    manager.setPhotoEvent(PersonalPhotoDataModel.UpdateList)
    // 允許 item 在被拖動
    manager._isMoveEnabled.emit(true)

    collector.emit(false)
}
