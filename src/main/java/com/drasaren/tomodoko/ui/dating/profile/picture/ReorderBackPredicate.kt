/*
 * Matches a Photo whose attachmentId equals the ReorderBack model's; non-Photo items never match,
 * and for a Photo any other model kind throws on the cast.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

private class ReorderBackPredicate(private val model: PersonalPhotoDataModel) : (
        PersonalPhotoUiModel) -> Boolean {
    override fun invoke(photo: PersonalPhotoUiModel): Boolean =
        (photo is PersonalPhotoUiModel.Photo &&
                photo.attachmentId == (model as
                PersonalPhotoDataModel.ReorderBack).attachmentId)
}
