/*
 * Closes the root fragment; ObserveFinished calls this when finished emits.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

suspend fun DismissOnFinished(fragment: ProfilePictureRootFragment) {
    fragment.dismiss()
}
