package com.drasaren.tomodoko.ui.permissions

import com.drasaren.tomodoko.databinding.FragmentCollectionPermissionsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits (longer when isShowDex is set), then hides the block view and runs the callback on the main thread.
 */
suspend fun delayedBlockCoroutine(isShowDex: Boolean, binding: FragmentCollectionPermissionsBinding, callback: () -> Unit) {
    // The delay is cancellable, so cancelling during the wait skips both the hide and the
    // callback.
    delay(if (isShowDex) 3100 else 1000)
    // Switches to Main whatever dispatcher the caller used, because the hide changes a view.
    withContext(Dispatchers.Main) {
        blockViewHideCoroutine(binding, callback)
    }
}
