/*
 * Supplies a new Handler bound to the main looper each time it is invoked.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

import android.os.Handler
import android.os.Looper

@Suppress("UNUSED", "unused")
object MainThreadHandlerProvider : Function0<Handler> {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
