/*
 * Argument key under which CropImageFragment expects its CropImageData.
 */
package com.drasaren.tomodoko.ui.profile.edit

const val KEY_CROP_IMAGE_DATA = "keyCropImageData"

const val CROP_AND_UPDATE_FINISHED = "CROP_AND_UPDATE_FINISHED"
