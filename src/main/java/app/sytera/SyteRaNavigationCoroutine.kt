/*
 * Moves from the sales pitch destination to the next page, doing nothing when there is no current
 * destination or another one is showing.
 */
package app.sytera

import androidx.navigation.fragment.findNavController
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.sytera.SyteRaFragment

class SyteRaNavigationCoroutine(private val fragment: SyteRaFragment) {

    fun execute() {
        val navController = fragment.findNavController()
        val currentDestination =
            navController.currentDestination
        if (currentDestination != null) {
            // Only navigate while the sales pitch page is still shown
            if (currentDestination.id == R.id.syteRaFragment) {
                navController.navigate(R.id.actionSyteRaFragment2nd)
            }
        }
    }
}
