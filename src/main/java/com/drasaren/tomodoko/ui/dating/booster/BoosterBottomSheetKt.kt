/*
 * Exposes the refresh key used in the booster sheet's result bundle.
 */
@file:JvmName("BoosterBottomSheetKt")

package com.drasaren.tomodoko.ui.dating.booster

const val KEY_REFRESH_DATING_AGENTS = "refreshDatingAgents"
