/*
 * A reusable callback that does nothing when invoked, shared through NO_OP.
 */
package com.drasaren.tomodoko.ui.profile.timeline.post

class NoOpAction : () -> Unit {
    override fun invoke() {} // Intentionally empty

    companion object {
        val NO_OP = NoOpAction()
    }
}
