/*
 * Drains the view model's profile flow and ignores its values until the flow completes.
 */
package com.drasaren.tomodoko.ui.profile.card

import kotlinx.coroutines.flow.collect

internal class ProfileStateCollector(
    private val viewModel: ProfileCardViewModel,
) {
    suspend fun collectProfile() {
        viewModel.profile.collect()
    }
}
