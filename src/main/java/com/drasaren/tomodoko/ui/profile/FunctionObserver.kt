package com.drasaren.tomodoko.ui.profile

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that hands every value to [function]; [kind] names the call site. Equality follows the
 * function, so removing an observer that wraps the same function matches this one.
 */
class FunctionObserver<T>(val kind: Int, private val function: (T) -> Any?) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()
}
