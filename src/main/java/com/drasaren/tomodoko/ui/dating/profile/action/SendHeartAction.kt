/*
 * Calls the adapter's onSendHeart with a Point at 0,0 and false each time invoked.
 */
package com.drasaren.tomodoko.ui.dating.profile.action

import android.graphics.Point

/**
 * Send Heart to the user.
 */
class SendHeartAction(private val adapter: ProfileActionAdapter) : () -> Unit {
    override fun invoke() {
        val data = Point(0, 0)
        adapter.onSendHeart(data, false)
    }
}
