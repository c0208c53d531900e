package com.drasaren.tomodoko.ui.marker

import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.CoroutineScope

// Coroutine block that applies the given drawable as the layout's background.
class SetBackgroundAction(
    private val layout: MapOverlayLayout,
    private val drawable: BitmapDrawable
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each call replaces whatever background the layout had before.
        layout.setBackground(drawable)
    }
}
