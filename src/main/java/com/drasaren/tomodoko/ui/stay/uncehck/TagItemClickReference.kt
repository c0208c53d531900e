/*
 * A function object that forwards each invocation to the fragment's onTagItemClick.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

class TagItemClickReference(private val receiver: EditMarkFragment) : () -> Unit {
    override fun invoke() {
        receiver.onTagItemClick()
    }
}
