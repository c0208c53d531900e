/*
 * Shared view-type codes for FriendVisitedAdapter: profile rows versus the trailing footer row.
 */
@file:JvmName("FriendVisitedAdapterKt")

package com.drasaren.tomodoko.ui.stay.checked.adapter

const val CONTENT = 0
const val FOOTER = 1
