/*
 * Marks a map transition as started, blocking UIs before setting the transition flag.
 */
package com.drasaren.tomodoko.ui.home

suspend fun MapTransitionStarter(model: HomeViewModel) {
    model._shouldBlockUIs.emit(true)
    model._isDuringMapTransition.emit(true)
}
