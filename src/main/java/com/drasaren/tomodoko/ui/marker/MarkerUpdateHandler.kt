/*
 * Main-thread handler that applies the footprint marker additions and removals queued by
 * ClusterUpdateTask. The producer fills addQueue and removeQueue under lock and sends message 0.
 * handleMessage applies up to ten entries per message, then either signals queueCondition once
 * both queues are empty or posts another message 10 ms later. While work remains it also stays
 * registered as an idle handler.
 */
package com.drasaren.tomodoko.ui.marker

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import com.google.android.gms.maps.model.LatLng
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class MarkerUpdateHandler(private val layout: FootprintMapOverlayLayout) : Handler(
    Looper.getMainLooper()
), MessageQueue.IdleHandler {
    private var idleRegistered = false
    val lock = ReentrantLock()
    val queueCondition = lock.newCondition()
    val removeQueue = LinkedList<Set<String>>()
    val addQueue = LinkedList<Pair<String, LatLng>>()

    fun hasPendingTasks(): Boolean {
        lock.withLock {
            // The lock is reentrant, so handleMessage can call this while it already holds the
            // lock.
            if (addQueue.isEmpty() && removeQueue.isEmpty()) {
                return false
            }
        }
        return true
    }

    // Additions are handled before removals.
    fun processOneTask() {
        if (addQueue.isNotEmpty()) {
            // The queue was found non-empty just before, and handleMessage holds the lock
            // throughout, so the poll returns an entry.
            val pop = addQueue.poll()
            layout.createOrUpdateFootprintMarker(pop.first, pop.second)
        } else if (removeQueue.isNotEmpty()) {
            val pop = removeQueue.poll()
            pop?.let {
                layout.removeFootprints(it)
            }
        }
    }

    override fun handleMessage(msg: Message) {
        if (!idleRegistered) {
            Looper.myQueue().addIdleHandler(this)
            idleRegistered = true
        }
        // Any other queued pokes are dropped, because one pass serves both queues.
        removeMessages(0)
        with(lock) {
            withLock {
                repeat(10) {
                    // An early return leaves the queues and the idle registration as they are, and
                    // no follow-up message is posted.
                    if (layout.stopAllTask) return
                    processOneTask()
                }
                if (!hasPendingTasks()) {
                    idleRegistered = false
                    Looper.myQueue().removeIdleHandler(this@MarkerUpdateHandler)
                    // Wakes the thread waiting in ClusterUpdateTask.run.
                    queueCondition.signalAll()
                } else {
                    sendEmptyMessageDelayed(0, 10)
                }
            }
        }
    }

    override fun queueIdle(): Boolean {
        // Returning true keeps this registered, so each idle moment posts another pass until the
        // queues drain.
        sendEmptyMessage(0)
        return true
    }
}
