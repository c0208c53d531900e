/*
 * Lets a plain one-argument function serve as a lifecycle Observer; equality and hash both come
 * from the wrapped function, so two adapters around one function count as the same observer
 * wherever observers are compared.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards every change to the wrapped function; equality follows the function.
internal class FunctionObserverAdapter(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter
{

    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        } else {
            // Matches any Observer that is also a FunctionAdapter with an equal delegate, not only
            // instances of this class.
            return this.function == other.functionDelegate
        }
    }

    override fun hashCode(): Int {
        // Hashing the same function keeps hashCode consistent with equals.
        return this.function.hashCode()
    }
}
