/*
 * Names the two pages of the profile picture flow: editing and completion.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

enum class ProfilePictureEditPage
{
    EDIT,
    COMPLETE
}
