/*
 * Calls sessionCount each time acpsManager's jsIsReady flow emits true.
 */
package com.drasaren.tomodoko

import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.JsReadyWatcher() {
    acpsManager.jsIsReady.collectLatest {
        if (it == true) {
            sessionCount()
        }
    }
}
