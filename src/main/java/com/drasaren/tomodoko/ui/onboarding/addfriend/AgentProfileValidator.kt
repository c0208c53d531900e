/*
 * Defines two shared AgentProfile callbacks that differ only in a private kind number; invoke
 * never reads that number, so the two behave identically.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.data.user.AgentProfile

/**
 * The private constructor means firstCheck and secondCheck are the only instances.
 */
class AgentProfileValidator private constructor(private val kind: Int) : (AgentProfile) -> Unit {
    companion object {
        private const val FIRST_CHECK = 0
        private const val SECOND_CHECK = 1

        val firstCheck = AgentProfileValidator(FIRST_CHECK)

        val secondCheck = AgentProfileValidator(SECOND_CHECK)
    }

    override fun invoke(argument: AgentProfile) {
        // Both kinds do nothing with the profile
    }
}
