/*
 * Declares the string keys that name the dating map flag and its state.
 */
package com.drasaren.tomodoko.ui.home

const val KEY_IS_DATING_MAP = "isDatingMap"

private const val IS_DATING_MAP_STATE = "isDatingMapState"
