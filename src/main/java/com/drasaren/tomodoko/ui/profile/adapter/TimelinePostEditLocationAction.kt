/*
 * A no-argument callback that starts location editing through the adapter only when the post had
 * no location.
 */
package com.drasaren.tomodoko.ui.profile.adapter

class TimelinePostEditLocationAction(
    private val hasLocation: Boolean,
    private val adapter: TimelinePostAdapter,
) : () -> Unit {
    override fun invoke() {
        // The flag is fixed when the action is built, so a post that already had a location makes
        // this call do nothing.
        if (!hasLocation) {
            adapter.onEditLocation()
        }
    }
}
