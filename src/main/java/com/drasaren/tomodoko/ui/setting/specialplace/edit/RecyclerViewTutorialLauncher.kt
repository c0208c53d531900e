/*
 * Shows the place-notification tutorial over the result fragment's root view, using the fragment's
 * recycler view tutorial data; clicks go to a ResultClickHandler built with the fragment and 3.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
import com.drasaren.tomodoko.ui.setting.specialplace.tutorial.SetPlaceNotificationTutorial
import kotlinx.coroutines.CoroutineScope

class RecyclerViewTutorialLauncher(
  private val fragment: SpecialPlaceResultFragment,
  private val tutorial: SetPlaceNotificationTutorial,
  private val binding: FragmentSpecialPlaceResultBinding,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    tutorial.showTutorial(
      fragment.recyclerViewTutorialData,
      binding.root,
      ResultClickHandler(fragment, 3),
    )
  }
}
