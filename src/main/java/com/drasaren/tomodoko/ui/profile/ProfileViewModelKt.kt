/*
 * Shared-preference keys under which the last view-history timestamp and count are stored.
 */
@file:JvmName("ProfileViewModelKt")

package com.drasaren.tomodoko.ui.profile

const val VIEW_HISTORY_LAST_UPDATED_TIMESTAMP = "viewHistoryLastUpdatedTimestamp"

const val VIEW_HISTORY_LAST_COUNT = "viewHistoryLastCount"
