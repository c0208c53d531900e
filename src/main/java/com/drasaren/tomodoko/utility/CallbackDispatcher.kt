@file:Suppress("UNCHECKED_CAST")

package com.drasaren.tomodoko.utility

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Lambda

/**
 * Single-argument callback shared by several call sites: [kind] selects the behaviour,
 * [first] and [second] hold the values it works on.
 */
class CallbackDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val map = (first as SingleLiveEvent<Any?>).mPendingMap
                val observer = second as Observer<Any?>
                val pending = map[observer]
                // compareAndSet lets each pending flag deliver one value; later calls see false
                // and skip the observer until the flag is set to true again.
                if (pending != null && pending.compareAndSet(true, false)) {
                    observer.onChanged(arg)
                }
                Unit
            }
            // Only kind 0 is built by the app (SingleLiveEvent); the other kinds were the coroutine and ktor
            // libraries' own callbacks, merged in by the recovery.
            else -> Unit
        }
    }
}
