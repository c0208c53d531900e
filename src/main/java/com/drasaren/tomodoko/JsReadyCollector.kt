/*
 * Collects the activity's jsIsReady flow and calls launchAppCount each time a true value arrives.
 */
package com.drasaren.tomodoko

import kotlinx.coroutines.flow.collectLatest

class JsReadyCollector(private val activity: MainActivity) {
    suspend fun collect(){
        activity.acpsManager.jsIsReady.collectLatest {
            if(it == true){
                activity.launchAppCount()
            }
        }
    }
}
