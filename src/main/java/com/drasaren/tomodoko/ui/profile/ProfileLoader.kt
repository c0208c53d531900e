package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.block.QrOrFailureLogLambda
import com.drasaren.tomodoko.ui.block.UnblockUserCollector

/**
 * Runs the request for [index] through [BaseAndroidViewModel.requestFow]
 * and collects the resulting flow with [UnblockUserCollector].
 */
class ProfileLoader(
    private val index: Int,
    private val model: ProfileViewModel,
) {
    open suspend operator fun invoke() {
        // The same index goes to the request, its failure lambda and the collector, so all three
        // refer to one entry.
        return model.requestFow(false, UnblockUserCoroutine(index, model)::invoke, QrOrFailureLogLambda(index, 4)).collect(UnblockUserCollector(index, 2))
    }
}
