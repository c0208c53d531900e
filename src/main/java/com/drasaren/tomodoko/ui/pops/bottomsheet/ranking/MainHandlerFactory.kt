package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import android.os.Looper

// Local provider to obtain a Handler on the main looper.
object MainHandlerFactory : () -> android.os.Handler {
    /**
     * Each call returns a new Handler; work posted to it runs on the main thread.
     */
    override fun invoke() = android.os.Handler(Looper.getMainLooper())
}
