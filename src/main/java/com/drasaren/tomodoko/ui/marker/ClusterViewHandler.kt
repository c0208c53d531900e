/*
 * Hands ClusterUpdateTask runs from the main thread to the layout's executor, so only one render
 * runs at a time. A caller stores the latest task in pendingTask and sends MSG_RENDER. Assigning
 * pendingTask again before a render starts replaces the waiting task. Message 1 ends the running
 * render and starts the pending task, if there is one.
 */
package com.drasaren.tomodoko.ui.marker

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import app.dispatch.SwitchRunnable
import com.drasaren.tomodoko.utility.LocationUtils

class ClusterViewHandler(private val layout: FootprintMapOverlayLayout) : Handler(
    Looper.getMainLooper()
) {
    /**
     * Stays true from handoff until message 1 arrives; while it is true, render requests leave the
     * task pending.
     */
    private var rendering = false
    var pendingTask: ClusterUpdateTask? = null

    override fun handleMessage(msg: Message) {
        Log.d("FootprintMapOverLayout", "VIEW MODIFIER: handle message")
        when (msg.what) {
            // The running render task finished: start the pending one, if any.
            1 -> {
                rendering = false
                if (pendingTask != null) {
                    sendEmptyMessage(MSG_RENDER)
                }
            }

            else -> {
                // Drops queued duplicate render requests, because one pass takes the whole pending
                // slot.
                removeMessages(MSG_RENDER)
                if (rendering || pendingTask == null) return
                var packet: ClusterUpdateTask?
                synchronized(this) {
                    packet = pendingTask
                    pendingTask = null
                    rendering = true
                }
                packet?.apply {
                    payload = SwitchRunnable(this@ClusterViewHandler, 23)
                    // Render within 1.5 times the visible region.
                    layout.googleMap?.projection?.visibleRegion?.latLngBounds?.let {
                        extra = with(LocationUtils) { (it).scale(1.5
                        ) }
                    }
                    layout.mExecutor?.execute(this)
                }
            }
        }
    }

    companion object {
        const val MSG_RENDER = 0
    }
}
