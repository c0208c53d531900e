/*
 * Keys shared by the view-history screen for fragment results and arguments.
 */
@file:JvmName("ViewHistoryFragmentKt")

package com.drasaren.tomodoko.ui.profile.viewhistory

const val REQUEST_KEY_VIEW_HISTORY = "requestKeyViewHistory"

const val KEY_IS_DATING_MODE = "isDatingMode"
