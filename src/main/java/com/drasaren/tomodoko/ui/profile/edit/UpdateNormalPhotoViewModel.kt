/*
 * Exposes the repository's profile picture edit events and its upload call, and builds a Glide URL
 * for the first photo of the user's dating profile.
 */
package com.drasaren.tomodoko.ui.profile.edit

import android.app.Application
import androidx.lifecycle.LiveData
import com.drasaren.tomodoko.glide.DatingProfilePicGlideUrl
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.dating.profile.picture.PersonalPhotoUiModel
import java.io.File

class UpdateNormalPhotoViewModel(application: Application) : BaseAndroidViewModel(application) {
    val picEditEvent: LiveData<PicEditEvent> = userRepository.profilePicEditEvent

    private fun getFirstDatingPhotoId() = userRepository.datingProfile.value?.photos?.firstOrNull()

    private fun getPhotoHost() = userRepository.rtsDatingPhotoHost.value

    private fun getSelfUUID() = userRepository.datingProfile.value?.uuid

    /**
     * When the host, profile or photos are not loaded yet, the null values are concatenated as the
     * text null instead of failing, for example host?id=null.
     */
    fun getFirstDatingPhoto() = PersonalPhotoUiModel.Photo(DatingProfilePicGlideUrl(getPhotoHost() + "?id=" + getFirstDatingPhotoId(), getSelfUUID()))
    fun updateNormalProfilePic(file: File) {
        userRepository.updateProfilePic(file)
    }
}
