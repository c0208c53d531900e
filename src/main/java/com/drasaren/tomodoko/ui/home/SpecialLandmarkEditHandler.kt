/*
 * Function object that forwards each locations result to the fragment's special-landmark edit
 * handler, always passing true.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.UserLocationsResult

class SpecialLandmarkEditHandler(private val fragment: HomeFragment) :
    (UserLocationsResult) -> Unit {
    override fun invoke(result: UserLocationsResult) {
        fragment.onEditSpecialLandmark(result, true)
    }
}
