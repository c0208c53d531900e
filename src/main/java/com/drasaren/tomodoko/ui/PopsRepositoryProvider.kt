/*
 * Function object that returns PopsRepository.getInstance for the view model's appContext each
 * time it is invoked.
 */
package com.drasaren.tomodoko.ui

import com.drasaren.tomodoko.data.repo.PopsRepository

internal class PopsRepositoryProvider(
    val viewModel: BaseAndroidViewModel,
) : () -> PopsRepository {
    override fun invoke(): PopsRepository {
        return PopsRepository.getInstance(viewModel.appContext)
    }
}
