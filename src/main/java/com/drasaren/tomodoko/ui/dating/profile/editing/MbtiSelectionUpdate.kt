/*
 * Publishes the list with only entries matching the given MBTI text selected; a null option
 * deselects all.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

suspend fun mbtiSelectionUpdate(
    viewModel: DatingProfileEditingViewModel,
    mbtiList: List<EditingOptionUiModel.MBTI>,
    mbti: EditingOptionUiModel.MBTI?
) {
    viewModel.mbtiOptions.value = mbtiList.map {
        it.copy(isSelected = it.mbti == mbti?.mbti)
    }
}
