/*
 * Maps each entry of a profile's photos to a photo UI model. Its Glide URL is the base URL plus an
 * id query, paired with the profile's uuid; for example, entry 3 gives "base?id=3".
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.glide.DatingProfilePicGlideUrl
import com.drasaren.tomodoko.ui.dating.profile.picture.PersonalPhotoUiModel

class PersonalPhotoMapper {

    suspend fun map(
        datingProfilePictureBaseUrl: String?,
        datingProfile: DatingProfile?
    ) = if (datingProfilePictureBaseUrl.isNullOrEmpty() || datingProfile == null)
        /**
         * A null or empty base URL, or a null profile, gives an empty list.
         */
        emptyList()
    else datingProfile.photos.map { index ->
        PersonalPhotoUiModel.Photo(
            photoModel = DatingProfilePicGlideUrl(datingProfilePictureBaseUrl + "?id=$index", datingProfile.uuid)
        )
    }
}
