/*
 * Starts the booster purchase for boosterType through the view model's request flow, with loading
 * shown, failures reported using the fail message, and each result passed to the shared
 * BoosterPurchaseCollector.
 */
package com.drasaren.tomodoko.ui.dating.booster.purchase

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.chat.createroom.ShowLoadingLambda
import com.drasaren.tomodoko.ui.chat.room.BlockResultCallback
import kotlinx.coroutines.flow.onCompletion

internal class PurchaseFlowCollector(
    private val model: BoosterPurchaseViewModel,
    private val boosterType: Int
) {
    suspend fun collect() = model.requestFow(
        showLoading = true,
        request = {
            model.userRepository.purchaseBoosters(boosterType)
        },
        onError = BlockResultCallback(model, R.string.fail_msg, 1)
    ).onCompletion(
        ShowLoadingLambda(4, model, null)
    ).collect(BoosterPurchaseCollector.instance)
}
