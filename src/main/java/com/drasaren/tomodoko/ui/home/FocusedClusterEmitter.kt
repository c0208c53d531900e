/*
 * Emits whether an agent cluster is focused into the view model's flow.
 */
package com.drasaren.tomodoko.ui.home

suspend fun FocusedClusterEmitter(model: HomeViewModel, focused: Boolean) {
    model._isFocusedOnAgentCluster.emit(focused)
}
