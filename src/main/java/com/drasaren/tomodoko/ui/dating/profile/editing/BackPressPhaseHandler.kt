/*
 * Each emitted phase replaces the fragment's back-press handler with one bound to that phase, so a
 * press acts on the latest phase.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import com.drasaren.tomodoko.data.repo.ActionLambda

class BackPressPhaseHandler(
    private val fragment: DatingProfileEditingFragment
) : (DatingProfileEditingPhase) -> Unit {
    override fun invoke(phase: DatingProfileEditingPhase) {
        fragment.onBackPressed = { ActionLambda(13, phase, fragment)() }
    }
}
