/*
 * Posts an empty bundle under the contactor-flow request key, unlike the back-press sender, which
 * adds an onBackPressed flag.
 */
package com.drasaren.tomodoko.ui.contacts

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class ContactPermissionResultSender(private val fragment: ContactPermissionFragment) {
    suspend fun send() {
        fragment.setFragmentResult(
            "requestKeyContactorFlow", bundleOf()
        )
    }
}
