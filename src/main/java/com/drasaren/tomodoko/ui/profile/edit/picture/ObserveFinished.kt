/*
 * Dismisses the root fragment on every finished emission, whatever its value.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

import kotlinx.coroutines.flow.collectLatest

suspend fun ObserveFinished(fragment: ProfilePictureRootFragment) {
    fragment.viewModel.finished.collectLatest {
        DismissOnFinished(fragment)
    }
}
