/*
 * Publishes false to the manager's _jsIsReady flow, marking the JS side not ready.
 */
package acps

import com.drasaren.tomodoko.acps.ACPSManager

suspend fun ACPSManager.emitJsNotReady() {
    _jsIsReady.emit(false)
}
