/*
 * Sealed set of update events for a list of profile photos, where each case carries only what it
 * needs, such as an attachment id, a target index or a whole photo list.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

sealed class PersonalPhotoDataModel {
    data class InitProfilePhotoList(val list: List<PersonalPhotoUiModel.Photo>) : PersonalPhotoDataModel()
    data class UpdatePhoto(val isLoading: Boolean, val item: PersonalPhotoUiModel) : PersonalPhotoDataModel()
    data object EmptyItem : PersonalPhotoDataModel()
    data object UpdateList : PersonalPhotoDataModel()
    data class Reorder(val attachmentId: String, val newPosition: Int) : PersonalPhotoDataModel()
    /**
     * Unlike Reorder, this carries a whole earlier photo list instead of a target index.
     */
    data class ReorderBack(val attachmentId: String, val oldPhotoList: List<PersonalPhotoUiModel.Photo>) : PersonalPhotoDataModel()
    data class DeletePhoto(val attachmentId: String) : PersonalPhotoDataModel()
    data object RemoveLoadingItem : PersonalPhotoDataModel()
}
