/*
 * Supplies the coin purchase sheet with the balance, the first-purchase bonus flag, purchase
 * success events and a product list ready for display. The first three come from repository
 * LiveData. The product list merges product details with the bonus flag into UI models. The two
 * functions start loads whose results reach the sheet only through those streams.
 */
package com.drasaren.tomodoko.ui.bffcoin

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BffCoinPurchaseViewModel(application: Application) : BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "BffCoinPurchaseViewModel"
    }

    /**
     * True only when hasPurchasedCoins is exactly false; both true and null give false, so a user
     * whose purchase history is unknown sees no bonus.
     */
    val hasFirstPurchaseBonus: LiveData<Boolean> =
        iapRepository.hasPurchasedCoins.map { it == false }

    val purchaseSuccessEvent: LiveData<String> = iapRepository.oneTimePurchaseSuccessEvent

    val bffCoinAmount: LiveData<Int> = userRepository.bffCoinsAmount

    /**
     * The list stays empty until both sources have emitted at least once.
     * WhileSubscribed(5000L) keeps the upstream running for 5 s after the last collector leaves.
     */
    val productList: StateFlow<List<BffCoinProductUiModel>> =
        combine(
            iapRepository.bffCoinsProductsWithDetails.asFlow(),
            hasFirstPurchaseBonus.asFlow(),
            BffCoinItemsBuilder()
        ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    /**
     * Returns nothing. The sheet calls it when it is created and again after each purchase success
     * event, and it runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun getCoinsAmount() {
        viewModelScope.launch {
            userRepository.getCoinsAmount()
        }
    }

    /**
     * Only forwards the request to the billing client; the product details it produces reach
     * productList through the repository.
     */
    fun queryProductDetails() {
        billingClientLifecycle.queryBffCoinsProducts()
    }
}
