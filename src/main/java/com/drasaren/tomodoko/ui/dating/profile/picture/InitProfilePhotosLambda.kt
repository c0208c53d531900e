/*
 * Seeds the picker manager's photo list from a dating profile and returns true only when it posts
 * an initial list. It first clears the list if any shown photo's attachment id is missing from the
 * profile. Then, if the list is empty and both a base URL and a profile exist, it builds one URL
 * per profile photo id.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.glide.DatingProfilePicGlideUrl

class InitProfilePhotosLambda(
    private val manager: PhotoPickerManager
) : suspend (String?, DatingProfile?) -> Boolean {
    override suspend operator fun invoke(
        userPicUrl: String?,
        datingProfile: DatingProfile?
    ): Boolean {
        // A shown photo that is not part of the profile means the list must be cleared first
        val isExisted = manager.getContentList().find { photo ->
            datingProfile?.photos?.contains(
                element = photo.attachmentId
            ) != true
        } != null
        // With a null profile every shown photo counts as missing, so any non-empty list is
        // cleared.
        if (isExisted) {
            manager._photoList.emit(manager.getEmptyPhotoList())
        }
        // The list is read again after the possible clear, so a list that matches the profile is
        // kept and nothing is posted.
        if (!userPicUrl.isNullOrEmpty() && datingProfile != null && manager.getContentList().isEmpty()) {
            val list = datingProfile.photos.map {
                // For example, base "pic" and photo id "a1" give "pic?id=a1", tagged with the
                // profile's uuid.
                PersonalPhotoUiModel.Photo(
                    DatingProfilePicGlideUrl(
                        "$userPicUrl?id=$it",
                        datingProfile.uuid
                    )
                )
            }
            manager.setPhotoEvent(PersonalPhotoDataModel.InitProfilePhotoList(
                list
            ))
            return true
        }
        return false
    }
}
