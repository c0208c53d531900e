package com.drasaren.tomodoko.ui.dating.booster.purchase

import com.drasaren.tomodoko.ui.chat.createroom.ShowLoadingLambda
import com.drasaren.tomodoko.ui.chat.room.BlockResultCallback
import kotlinx.coroutines.flow.onCompletion

internal class PurchaseFlowCollector(
    private val model: BoosterPurchaseViewModel,
    private val boosterType: Int
) {
    suspend fun collect() = model.requestFow(
        loading = true,
        dataAction = {
            model.userRepository.purchaseBoosters(boosterType)
        },
        resultOut = BlockResultCallback(model, boosterType, 1)
    ).onCompletion(
        ShowLoadingLambda(4, model, null)
    ).collect(BannerCollector)
}
