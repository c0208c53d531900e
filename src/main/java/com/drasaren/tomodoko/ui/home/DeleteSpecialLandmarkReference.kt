/*
 * Function object that forwards a UserLocationsResult to HomeFragment.onDeleteSpecialLandmark,
 * keeping a reference to the fragment.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.UserLocationsResult

class DeleteSpecialLandmarkReference(
  private val fragment: HomeFragment,
) : (UserLocationsResult) -> Unit {
  override fun invoke(loc: UserLocationsResult) {
    fragment.onDeleteSpecialLandmark(loc)
  }
}
