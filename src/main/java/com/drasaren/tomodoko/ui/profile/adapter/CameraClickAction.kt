/*
 * Wraps TimelinePostAdapter.onCamera as a no-argument function that forwards every call.
 */
package com.drasaren.tomodoko.ui.profile.adapter

class CameraClickAction internal constructor(private val adapter: TimelinePostAdapter) :
    Function0<Unit> {
    override fun invoke() {
        adapter.onCamera()
    }

}
