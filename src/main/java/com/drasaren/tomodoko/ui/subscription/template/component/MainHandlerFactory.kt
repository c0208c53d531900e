/*
 * Creates a new Handler on the main looper for each call; handlerFactory is a shared instance.
 */
package com.drasaren.tomodoko.ui.subscription.template.component

import android.os.Handler
import android.os.Looper

class MainHandlerFactory : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }

    companion object {
        val handlerFactory = MainHandlerFactory()
    }
}
