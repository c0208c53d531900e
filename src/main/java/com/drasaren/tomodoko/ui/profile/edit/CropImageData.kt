/*
 * Parcelable crop request passed in fragment arguments, giving the source image, output size and
 * aspect ratio of the crop frame.
 */
package com.drasaren.tomodoko.ui.profile.edit

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CropImageData(
    val type: CropImageFromPageType,
    val uri: Uri?,
    val requestWidth: Int,
    val requestHeight: Int,
    val aspectRatioX: Int,
    val aspectRatioY: Int,
) : Parcelable
