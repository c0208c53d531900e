/*
 * Declares a top-level string constant that names the leave-dating-map key.
 */
@file:JvmName("DatingProfileOptOutBottomSheetKt")

package com.drasaren.tomodoko.ui.dating.opt

const val KEY_LEAVE_DATING_MAP = "leaveDatingMap"
