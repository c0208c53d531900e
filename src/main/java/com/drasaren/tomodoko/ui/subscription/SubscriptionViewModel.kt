/*
 * Holds subscription state for the sheet: the loaded product ids, the selected product id, the
 * user profile and the repository's subscribe-success event. Product ids passed to the constructor
 * take precedence over the repository's own.
 */
package com.drasaren.tomodoko.ui.subscription

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SubscriptionViewModel(
    application: Application, private val plusId: String? = null, private val premiumId: String? = null
) : BaseAndroidViewModel(application) {

    val userProperty: LiveData<AgentProfile?> = userRepository.userProperty

    // Ids of the plus and premium products that have loaded details, in that order
    val products: StateFlow<List<String>> = iapRepository.subProductsWithDetails.asFlow().map { value ->
        val ids = mutableListOf<String>()
        // With both products loaded the list has two ids; with only premium loaded it holds just
        // the premium id.
        value[getPlusProductId()]?.let { ids.add(it.productId) }
        value[getPremiumProductId()]?.let { ids.add(it.productId) }
        ids
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList()
    )

    val _selectedProduct = MutableStateFlow<String?>(null)
    val selectedProduct: StateFlow<String?> = _selectedProduct
    val subscribeSuccessEvent: LiveData<Membership> = iapRepository.subscribeSuccessEvent

    fun getPlusProductId(): String? = plusId ?: iapRepository.plusProductId
    fun getPremiumProductId(): String? = premiumId ?: iapRepository.premiumProductId

    /**
     * Writes to the same flow that selectedProduct exposes read-only.
     */
    val selectProduct: (String) -> Unit = { _selectedProduct.value = it }
}
