/*
 * Routes one result-fragment callback by kind: 0 searches friends, 1 toggles loading, 2 shows a
 * dialog, and any other value reports the place as set and finishes.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import androidx.core.os.bundleOf
import com.drasaren.tomodoko.utility.DialogUtils

// `kind` picks which of the fragment's callbacks this instance handles.
class SpecialPlaceResultCallback(
  private val kind: Int,
  private val fragment: SpecialPlaceResultFragment,
) : Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    when (kind) {
      // A null query is ignored, and a value that is not a String fails the cast.
      0 -> p1?.let { fragment.viewModel.searchFriend.invoke(it as String) }
      1 -> fragment.showLoading(p1 as Boolean)
      2 -> with(DialogUtils) {
        fragment.showDialog(fragment.getString(2132017739))
      }
      else -> {
        fragment.specialPlaceEditedManager.onSetPlaceFinished.invoke(bundleOf())
        fragment.viewModel.onFinished.invoke()
      }
    }
  }
}
