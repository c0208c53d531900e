/*
 * Wraps the state flow's emit as a suspend extension that sets the string value.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import kotlinx.coroutines.flow.MutableStateFlow

suspend fun MutableStateFlow<String>.emitToStateFlowContinuation(value: String) {
    this@emitToStateFlowContinuation.emit(value)
}
