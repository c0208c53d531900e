package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.ui.BaseAndroidViewModel

/**
 * Runs [PymkUpdater] through [BaseAndroidViewModel.requestFow] and collects
 * the result with [ProfileResponseCollector.PYMK].
 */
class PersonalStatusCollector(
    private val model: ProfileViewModel,
) {
    open suspend operator fun invoke() {
        // The updater is passed as a method reference, so the refresh runs inside requestFow and
        // not here.
        model.requestFow(false, PymkUpdater(model)::invoke, FailureReporter.pymkUpdateFailed).collect(ProfileResponseCollector.UPDATE_PYMK)
    }
}
