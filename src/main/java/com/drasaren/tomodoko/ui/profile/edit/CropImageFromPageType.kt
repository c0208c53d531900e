/*
 * Names the page a crop request in CropImageData comes from.
 */
package com.drasaren.tomodoko.ui.profile.edit

enum class CropImageFromPageType {
    PROFILE_CAMERA,
    PROFILE_GALLERY,
    STRANGER_DATING_PROFILE,
}
