/*
 * Posts an onBackPressed flag set to true under the contactor-flow request key, on behalf of the
 * wrapped fragment.
 */
package com.drasaren.tomodoko.ui.contacts

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class BackPressedResultSender(private val fragment: CompleteOnContactsFragment) {
    suspend fun send() {
        fragment.setFragmentResult(
            "requestKeyContactorFlow", bundleOf(
                "onBackPressed" to true
            )
        )
    }
}
