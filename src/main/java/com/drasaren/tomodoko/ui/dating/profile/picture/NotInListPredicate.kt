/*
 * Accepts an old photo only if no Photo entry in the given list shares its attachmentId; non-Photo
 * entries are ignored, and an empty list accepts every photo.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

private class NotInListPredicate(private val photoList: List<PersonalPhotoUiModel>) : (
        PersonalPhotoUiModel.Photo) -> Boolean {
    override fun invoke(oldPhoto: PersonalPhotoUiModel.Photo): Boolean =
        photoList.none { newPhoto ->
            newPhoto is PersonalPhotoUiModel.Photo && newPhoto.attachmentId == oldPhoto.attachmentId
        }
}
