/*
 * Each call returns a new Handler that posts to the main thread's looper.
 */
package com.drasaren.tomodoko.ad

import android.os.Handler
import android.os.Looper

internal object MainHandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
