/*
 * Holds the argument key that GiftReminderBottomSheet reads its sender from.
 */
@file:JvmName("GiftReminderBottomSheetKt")

package com.drasaren.tomodoko.ui.dating.profile.gift.reminder

const val KEY_RECEIVE_FROM = "receiveFrom"
