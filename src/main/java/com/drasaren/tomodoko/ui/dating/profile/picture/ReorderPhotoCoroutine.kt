/*
 * Collects the reorder flow for from and to, running block on the main thread whenever a false
 * result is emitted.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import kotlinx.coroutines.flow.collectLatest

suspend fun ReorderPhotoCoroutine(
    manager: PhotoPickerManager,
    from: Int,
    to: Int,
    block: () -> Unit
) {
    manager.reorderDatingPhotoFlow(
        originPosition = from,
        nextPosition = to
    ).collectLatest {
        return@collectLatest MainThreadCallbackCollector(it, block)
    }
}
