/*
 * Defines a one-method factory interface with named instances, each building a new object per
 * invoke: an empty list, Unit, a main-looper Handler, or a SupervisorJob-backed CoroutineScope.
 */
package com.drasaren.tomodoko.utility

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

fun interface SingletonProvider {
    operator fun invoke(): Any

    companion object {
        @JvmField
        val LIST
            = SingletonProvider { arrayListOf<Any>() }

        @JvmField
        val UNIT
            = SingletonProvider {  }

        @JvmField
        val MAIN_HANDLER = SingletonProvider { Handler(Looper.getMainLooper()) }

        /**
         * Each call returns a separate scope, so cancelling one scope leaves the others running.
         */
        @JvmField
        val SUPERVISOR_SCOPE
            = SingletonProvider { CoroutineScope(SupervisorJob()) }

        @JvmField
        val BACKGROUND_SCOPE
            = SingletonProvider { CoroutineScope(SupervisorJob()) }
    }
}
