/*
 * Asks the view model's user repository to delete the profile picture.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

suspend fun DeleteProfilePictureAction(model: ProfilePictureEditViewModel) =
    model.userRepository.deleteUserProfilePicture()
