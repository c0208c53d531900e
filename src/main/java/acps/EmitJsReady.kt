/*
 * Publishes true to _jsIsReady, the flow whose value delayedReloadJob checks before reloading.
 */
package acps

import com.drasaren.tomodoko.acps.ACPSManager

suspend fun ACPSManager.emitJsReady() {
    _jsIsReady.emit(true)
}
