/*
 * Remembers, in memory only, when the app was last left. It reports whether strictly more than a
 * threshold in milliseconds has passed since then, and reports true when nothing has been recorded
 * yet.
 */
package com.synelix.commonlib.rating

internal object LastLeaveTimeSingleton {
    private var lastLeaveTime : Long? = null

    fun hasLeftLongEnough(thresholdTimeMills: Long) : Boolean {
        val forSureLastLeaveTime = lastLeaveTime
        return if (forSureLastLeaveTime == null) {
            true
        } else {
            val currentTime = System.currentTimeMillis()
            currentTime - forSureLastLeaveTime > thresholdTimeMills
        }
    }

    fun updateByCurrentTime() {
        val currentTime = System.currentTimeMillis()
        lastLeaveTime = currentTime
    }

}
