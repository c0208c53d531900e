package com.drasaren.tomodoko.ui.dating.profile.picture

import android.net.Uri
import com.drasaren.tomodoko.glide.DatingProfilePicGlideUrl

sealed class PersonalPhotoUiModel {
    /**
     * A null photoModel or a URL with no "id" both give an empty attachmentId, so such photos
     * share the same id.
     */
    data class Photo(val photoModel: DatingProfilePicGlideUrl?) : PersonalPhotoUiModel() {
        // The "id" query parameter of the photo URL, or "" when absent
        val attachmentId
            get() = photoModel?.toStringUrl()?.let {
                val uri = Uri.parse(it)
                uri.getQueryParameter("id").orEmpty()
            }.orEmpty()
    }
    data object Add : PersonalPhotoUiModel()
}
