/*
 * Adapts a FootprintFragment callback into a function value that takes a UserLocationsResult,
 * choosing the target method by index.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.data.user.UserLocationsResult

class FootprintFragmentRef(
    private val activity: FootprintFragment,
    private val functionIndex: Int
) : (UserLocationsResult) -> Unit {
    override fun invoke(p1: UserLocationsResult) {
        when (functionIndex) {
            // Only index 0 goes here; every other index, including negatives, goes to
            // toStaySearchFragment.
            0 -> activity.onDeleteUncheckedLandmark(p1)
            else -> activity.toStaySearchFragment(p1)
        }
    }
}
