/*
 * Performs one drag reorder: it disables dragging, sends a Reorder event through setPhotoEvent so
 * the list moves at once, then sends the original and new positions to the server. A failed
 * response sends ReorderBack with the pre-move photo snapshot and emits false; a successful one
 * emits true. A non-photo item at fromPosition only refreshes the list, re-enables dragging and
 * emits false.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import android.util.Log
import com.drasaren.tomodoko.backend.DatingApiService
import kotlinx.coroutines.flow.FlowCollector

suspend fun ReorderPhotoFlow(
    collector: FlowCollector<Boolean>,
    manager: PhotoPickerManager,
    fromPosition: Int,
    toPosition: Int
) {
    // 禁止拖動 item.
    manager._isMoveEnabled.emit(false)

    // The safe cast yields null for non-photo entries such as the Add item, which selects the else
    // branch.
    val targetItem = manager._photoList.value[fromPosition] as? PersonalPhotoUiModel.Photo
    val oldPhotoList =
        manager._photoList.value.filterIsInstance<PersonalPhotoUiModel.Photo>()
    if (targetItem != null) {
        val originalPosition = manager._photoList.value.indexOf(targetItem)
        // 更新畫面上的 photoList
        manager.setPhotoEvent(
            PersonalPhotoDataModel.Reorder(
                targetItem.attachmentId,
                toPosition
            )
        )
        Log.d("PhotoPickerManager", "targetIndex = $originalPosition, newPosition = $toPosition")
        // 同步排序至伺服器
        val response = manager.userRepository.reorderDatingPhoto(
            DatingApiService.ReorderPersonalPhotoBody(
                original_pos = originalPosition,
                new_pos = toPosition
            )
        )

        // Both outcomes fall through to re-enable dragging after the server call returns.
        if (!response.isSuccessful) {
            // 若更新失敗，回復照片的原始位置
            manager.setPhotoEvent(
                PersonalPhotoDataModel.ReorderBack(
                    targetItem.attachmentId,
                    oldPhotoList
                )
            )
            collector.emit(false)
            Log.d(
                "PhotoPickerManager",
                "failed to reorderDatingPhoto :${response.code()}, ${response.errorBody()?.string()}"
            )
        } else {
            collector.emit(true)
            Log.d("PhotoPickerManager", "reorderDatingPhoto successfully")
        }
    } else {
        // 如果不是 photo item 直接更新list, 並允許拖拉 item
        manager.setPhotoEvent(
            PersonalPhotoDataModel.UpdateList
        )
        // 允許 item 在被拖動
        manager._isMoveEnabled.emit(true)
        collector.emit(false)
        return
    }


    // 允許拖動 item.
    manager._isMoveEnabled.emit(true)
}
