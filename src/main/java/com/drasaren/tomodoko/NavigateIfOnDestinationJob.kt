/*
 * Navigates from edit profile to the map only when edit profile is the current destination; any
 * other or null destination does nothing.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.utility.findNavController

class NavigateIfOnDestinationJob(
    private val mainActivity: MainActivity
) {
    fun run() {
        mainActivity.findNavController().let { navHostController ->
            if (navHostController.currentDestination?.id == R.id.edit_profile_fragment) return@let navHostController.navigate(
                R.id.action_edit_profile_fragment_to_fab_map
            )
        }
    }
}
