/*
 * Holds one subscription step's index, icon resource, title and description.
 */
package com.drasaren.tomodoko.ui.subscription.template

data class SubscriptionStepUiModel(
    val idx: Int,
    val icImageRes: Int,
    val title: String,
    val description: String
)
