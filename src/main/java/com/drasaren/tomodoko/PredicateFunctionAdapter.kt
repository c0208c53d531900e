/*
 * Adapts a Kotlin (Any?) -> Boolean function to Java's Predicate interface.
 */
package com.drasaren.tomodoko

import java.util.function.Predicate

class PredicateFunctionAdapter(private val function: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(t: Any?): Boolean = function(t)
}
