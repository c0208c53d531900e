/*
 * Emits true into the manager's _restartApp flow to signal an app restart.
 */
package acps

import com.drasaren.tomodoko.acps.ACPSManager

suspend fun ACPSManager.emitRestartApp() {
    _restartApp.emit(true)
}
