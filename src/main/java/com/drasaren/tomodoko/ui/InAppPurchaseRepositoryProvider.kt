/*
 * Lets code that holds only a () -> InAppPurchaseRepository get the repository through getInstance
 * with the view model's appContext.
 */
package com.drasaren.tomodoko.ui

import com.drasaren.tomodoko.data.repo.InAppPurchaseRepository

internal class InAppPurchaseRepositoryProvider(
    val viewModel: BaseAndroidViewModel,
) : () -> InAppPurchaseRepository {
    override fun invoke(): InAppPurchaseRepository {
        return InAppPurchaseRepository.getInstance(viewModel.appContext)
    }
}
