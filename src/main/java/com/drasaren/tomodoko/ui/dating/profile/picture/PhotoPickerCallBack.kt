/*
 * Callback contract for a photo picker's user actions, where deletion reports its outcome through
 * the finished lambda instead of a return value.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

interface PhotoPickerCallBack {
    fun onAddPhoto()
    fun getSwapList(currentList: List<PersonalPhotoUiModel>, originalPosition: Int, newPosition: Int)
    fun onDeletePhoto(attachmentId: String, finished: (success: Boolean) -> Unit)
    fun reorderPhoto(originalPosition: Int, newPosition: Int)
    fun onHideNextPageButton(hide: Boolean)
}
