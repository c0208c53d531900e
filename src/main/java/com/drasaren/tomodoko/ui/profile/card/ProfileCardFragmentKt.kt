/*
 * Argument keys for the card style and the page index.
 */
package com.drasaren.tomodoko.ui.profile.card

internal const val KEY_CARD_INDEX = "cardIndex"

internal const val KEY_CARD_STYLE = "cardStyle"
