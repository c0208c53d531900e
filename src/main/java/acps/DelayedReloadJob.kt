/*
 * After a three-second delay, clears reloadACPSJob when JS is ready, otherwise calls reloadACPS.
 */
package acps

import com.drasaren.tomodoko.acps.ACPSManager
import kotlinx.coroutines.delay

suspend fun ACPSManager.delayedReloadJob() {
    delay(3000)
    if (jsIsReady.value == true) {
        reloadACPSJob = null
    } else {
        reloadACPS()
    }
}
