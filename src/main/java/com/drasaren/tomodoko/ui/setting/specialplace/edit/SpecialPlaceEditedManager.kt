/*
 * Process-wide singleton that relays completion events from the special-place edit flow to
 * observers. Callers invoke onSetPlaceFinished or onSetPlaceInstructionFinished. Each one launches
 * on a long-lived scope and posts into a SingleLiveEvent, which observers read through the
 * matching LiveData view. Because postValue is used, observers receive the value later on the main
 * thread, not during the call.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.os.Bundle

import androidx.lifecycle.LiveData

import com.drasaren.tomodoko.utility.SingleLiveEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SpecialPlaceEditedManager private constructor() {
    /**
     * No dispatcher is given, so launches run on Dispatchers.Default; SupervisorJob keeps one
     * failed launch from cancelling the others.
     */
    val externalScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob()) }

    val _setPlaceFinished = SingleLiveEvent<Bundle>()
    val setPlaceFinished: LiveData<Bundle> = _setPlaceFinished
    val onSetPlaceFinished: (Bundle) -> Unit = { bundle ->
        externalScope.launch {
            _setPlaceFinished.postValue(bundle)
        }
    }

    val _setPlaceInstructionFinished = SingleLiveEvent<Boolean>()
    val setPlaceInstructionFinished: LiveData<Boolean> = _setPlaceInstructionFinished
    val onSetPlaceInstructionFinished: () -> Unit = {
        externalScope.launch {
            _setPlaceInstructionFinished.postValue(true)
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: SpecialPlaceEditedManager? = null

        /**
         * Get the singleton instance of SpecialPlaceEditedManager.
         * @return SpecialPlaceEditedManager instance
         */
        @JvmStatic
        fun getInstance(): SpecialPlaceEditedManager =
            INSTANCE ?: synchronized(this) {
                // This is a second check under the lock, so two racing threads cannot both create
                // an instance; @Volatile makes the assignment visible to other threads.
                INSTANCE ?: SpecialPlaceEditedManager().also { INSTANCE = it }
            }
    }
}
