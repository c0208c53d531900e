package com.drasaren.tomodoko.ui.permissions

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentCollectionPermissionsBinding

/**
 * Hides the block view, then runs the callback.
 */
suspend fun blockViewHideCoroutine(binding: FragmentCollectionPermissionsBinding, callback: () -> Unit) {
    // This touches a view, so it must run on the main thread.
    binding.blockView.visibility = View.GONE
    callback()
}
