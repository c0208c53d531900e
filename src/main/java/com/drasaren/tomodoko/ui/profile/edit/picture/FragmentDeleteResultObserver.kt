/*
 * Hands each delete-result value to LoadingStateHandler, cancelling an unfinished call when a
 * newer value arrives.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

import kotlinx.coroutines.flow.collectLatest

suspend fun FragmentDeleteResultObserver(fragment: ProfilePictureEditFragment) {
    fragment.viewModel.deleteUserProfilePictureResult.collectLatest {
        LoadingStateHandler(fragment, it)
    }
}
