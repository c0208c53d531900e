package com.drasaren.tomodoko

import com.drasaren.tomodoko.utility.findNavController

/**
 * Navigates to mainNavRedirect only from the landing fragment. With no current destination, or any
 * other one, it does nothing.
 */
fun MainNavRedirect(activity: MainActivity) {
    val navController = activity.findNavController()
    navController.currentDestination?.let { currentDestination ->
        if (currentDestination.id == R.id.landingFragment) {
            navController.navigate(R.id.mainNavRedirect)
        }
    }
}
