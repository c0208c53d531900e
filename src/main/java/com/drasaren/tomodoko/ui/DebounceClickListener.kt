package com.drasaren.tomodoko.ui

import android.os.SystemClock
import android.view.View

abstract class DebounceClickListener : View.OnClickListener {
    companion object {
        private const val DEBOUNCE_INTERVAL: Long = 1000
    }

    private var _lastClickTime: Long = 0

    abstract fun onSingleClick(v: View?)

    override fun onClick(v: View?) {
        val currentClickTime = SystemClock.uptimeMillis()
        val elapsedTime = currentClickTime - _lastClickTime

        // Ignore clicks that occur within DEBOUNCE_INTERVAL of the last accepted click
        if (elapsedTime <= DEBOUNCE_INTERVAL)
            return

        _lastClickTime = currentClickTime

        // Process the click if it's been over DEBOUNCE_INTERVAL since the last accepted click
        onSingleClick(v)
    }
}
