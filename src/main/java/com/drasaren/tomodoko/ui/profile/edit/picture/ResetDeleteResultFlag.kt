/*
 * Clears the delete result by emitting false on its flow.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

suspend fun ResetDeleteResultFlag(model: ProfilePictureEditViewModel) {
    model._deleteUserProfilePictureResult.emit(false)
}
