/*
 * These are bundle keys; the target phase key limits the editor to one page.
 */
@file:JvmName("DatingProfileEditingFragmentKt")

package com.drasaren.tomodoko.ui.dating.profile.editing

const val KEY_START_DATING_MAP = "startDatingMap"
const val KEY_TARGET_EDITING_PHASE = "targetEditingPhase"
