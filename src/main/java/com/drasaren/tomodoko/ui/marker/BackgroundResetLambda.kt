package com.drasaren.tomodoko.ui.marker

import kotlinx.coroutines.CoroutineScope

// Coroutine block that clears the layout's background.
class BackgroundResetLambda(
   private val layout: MapOverlayLayout
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused. setBackground changes a View, so this block has to run on the main
     * thread.
     */
    override suspend fun invoke(scope: CoroutineScope) { layout.setBackground(null) }
}
