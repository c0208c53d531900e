/*
 * Builds a factory around a new view model from the application and the sheet's post;
 * requireActivity needs the sheet to be attached.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider2(
  private val sheet: TimelineCommentEditBottomSheet
) : () -> BaseViewModelFactory<*> {
  override fun invoke() = BaseViewModelFactory(
    TimelineCommentEditViewModel(
      sheet.requireActivity().application,
      sheet.post
    )
  )
}
