/*
 * Drains the manager's photo event queue one event at a time. Each event is applied to a fresh
 * mutable copy of the latest _photoList value, and that copy is emitted when it changes. Each copy
 * is taken after the previous event was emitted, so events take effect in queue order. The loop
 * ends when the coroutine is cancelled or the queue is empty.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

// 将对照片列表的修改请求放入队列中, 不断消化直到队列为空.
suspend fun PhotoEventConsumer(manager: PhotoPickerManager) {
    while (currentCoroutineContext().isActive && manager.photoEventQueue.isNotEmpty()) {
        // A null from poll matches no branch below, so that pass changes nothing.
        val queueItem = manager.photoEventQueue.poll()
        // 得到queueItem后获取目前最新photoList
        val photoList = manager._photoList.value.toMutableList()

        when (queueItem) {
            // 依序以列表中的照片取代photoList中对应位置的项目.
            is PersonalPhotoDataModel.InitProfilePhotoList -> {
                // Overwrites by index, e.g. a two-photo list replaces slots 0 and 1 and keeps the
                // rest; the list must be no longer than photoList and hold only Photo items, or
                // this throws.
                queueItem.list.forEachIndexed { index, photo ->
                    photoList[index] = photo as PersonalPhotoUiModel.Photo
                }
                manager._photoList.emit(photoList)
            }
            // 更新整个列表
            is PersonalPhotoDataModel.UpdateList -> {
                manager._photoList.emit(photoList)
            }
            // 列表有 8 项时, 在最后加入新增照片的 item.
            is PersonalPhotoDataModel.EmptyItem -> {
                // Only an eight-item list gets the Add entry appended, making nine; any other size
                // emits nothing.
                if (photoList.size == 8) {
                    photoList.add(PersonalPhotoUiModel.Add)
                    manager._photoList.emit(photoList)
                }
            }
            // 刪除個人照片.
            is PersonalPhotoDataModel.DeletePhoto -> {
                // Removes each Photo with the matching attachmentId and keeps non-photo entries;
                // the copy is emitted even when nothing matched.
                photoList.removeIf { item ->
                    return@removeIf when (item) {
                        is PersonalPhotoUiModel.Photo -> {
                            item.attachmentId == queueItem.attachmentId
                        }

                        else -> {
                            false
                        }
                    }
                }
                manager._photoList.emit(photoList)
            }
            // 移除 loading item.
            is PersonalPhotoDataModel.RemoveLoadingItem -> {
                // The index comes from the manager's lookup; -1 means there is no loading item, so
                // nothing is emitted.
                val loadingIndex = manager.getFirstLoadingItemIndex()
                if (loadingIndex != -1) {
                    photoList.removeAt(loadingIndex)
                    manager._photoList.emit(photoList)
                }
            }
            // 以照片取代第一個空白項目 (加載中) 或第一個加載中的項目
            is PersonalPhotoDataModel.UpdatePhoto -> {
                // isLoading chooses the first empty slot, otherwise the first loading slot; -1
                // from either lookup drops the event.
                val targetIndex =
                    if (queueItem.isLoading) manager.getFirstEmptyItemIndex() else manager.getFirstLoadingItemIndex()
                if (targetIndex != -1) {
                    photoList[targetIndex] = queueItem.item
                    manager._photoList.emit(photoList)
                }
            }
            // 重新排序
            is PersonalPhotoDataModel.Reorder -> {
                // If no photo has this attachmentId, the event is dropped without emitting.
                val target = photoList.firstOrNull {
                    it is PersonalPhotoUiModel.Photo && queueItem.attachmentId == it.attachmentId
                }
                target?.let {
                    photoList.removeIf { photo ->
                        photo is PersonalPhotoUiModel.Photo && queueItem.attachmentId == photo.attachmentId
                    }
                    // Inserts into the shortened list, e.g. moving A to newPosition 2 in [A, B, C]
                    // gives [B, C, A].
                    photoList.add(
                        queueItem.newPosition,
                        target
                    )
                    manager._photoList.emit(photoList)
                }
            }
            // 重新排序回復
            is PersonalPhotoDataModel.ReorderBack -> {
                val target = photoList.firstOrNull {
                    it is PersonalPhotoUiModel.Photo && queueItem.attachmentId == it.attachmentId
                }

                target?.let {
                    val oldList = queueItem.oldPhotoList.toMutableList()
                    // Drops snapshot photos no longer present in the current list, so the old
                    // index counts only surviving photos, e.g. snapshot [A, B, C] with B deleted
                    // puts C at 1.
                    oldList.removeIf { p ->
                        when (p) {
                            is PersonalPhotoUiModel.Photo -> {
                                !photoList.contains(p)
                            }

                            else -> {
                                false
                            }
                        }
                    }
                    val oldIndex = oldList.firstOrNull { p ->
                        p as PersonalPhotoUiModel.Photo
                        p.attachmentId == queueItem.attachmentId
                    }?.let { p ->
                        oldList.indexOf(p)
                    } ?: -1

                    photoList.removeIf { photo ->
                        photo is PersonalPhotoUiModel.Photo && queueItem.attachmentId == photo.attachmentId
                    }
                    photoList.add(
                        oldIndex,
                        target
                    )

                    manager._photoList.emit(photoList)
                }
            }
        }
    }

    // The drain job itself decides under the queue lock whether it ends (PhotoPickerManager.queue).
}
