/*
 * Bundle keys under which the first-purchase sheet reads its coin amount and product id.
 */
@file:JvmName("BffCoinFirstPurchaseBottomSheetKt")

package com.drasaren.tomodoko.ui.bffcoin

const val KEY_COIN_AMOUNT = "coinAmount"
const val KEY_PRODUCT_ID = "productId"
