/*
 * Wraps TimelinePostAdapter.onGallery as a no-argument function that forwards every call.
 */
package com.drasaren.tomodoko.ui.profile.adapter

class GalleryClickAction internal constructor(private val adapter: TimelinePostAdapter) :
    Function0<Unit> {
    override fun invoke() {
        adapter.onGallery()
    }

}
