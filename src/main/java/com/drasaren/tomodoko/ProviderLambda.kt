/*
 * Creates objects on demand by kind: 0 yields a Handler on the main looper, and any other kind
 * yields a new BottomSheetTask. Two shared instances cover both kinds.
 */
package com.drasaren.tomodoko

import android.os.Handler
import android.os.Looper
import com.drasaren.tomodoko.ui.BottomSheetTask

class ProviderLambda(private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> Handler(Looper.getMainLooper())
            else -> BottomSheetTask()
        }
    }

    companion object {
        @JvmField val mainHandlerFactory = ProviderLambda(0)
        @JvmField val bottomSheetTaskFactory = ProviderLambda(1)
    }
}
