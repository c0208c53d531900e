/*
 * Forwards each invocation to adapter.onClicked, read at the moment of the call.
 */
package com.drasaren.tomodoko.ui.profile.adapter

class YourWorldClickAction(private val adapter: YourWorldAdapter) : () -> Unit {
    override fun invoke() = adapter.onClicked.invoke()

}
