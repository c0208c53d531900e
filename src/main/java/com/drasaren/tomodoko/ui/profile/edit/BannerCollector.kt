/*
 * Wraps an error reaction for UpdateNormalPhotoFragment in a suspending callable that receives a
 * coroutine scope.
 */
package com.drasaren.tomodoko.ui.profile.edit

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils
import kotlinx.coroutines.CoroutineScope

// Hides the loading state and shows an error dialog.
class BannerCollector(private val fragment: UpdateNormalPhotoFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        with(fragment) {
            showLoading(false)
            with(DialogUtils) {
                // The message is the string resource msg_server_busy, looked up through the
                // fragment.
                showDialog(getString(R.string.msg_server_busy))
            }
        }
    }
}
