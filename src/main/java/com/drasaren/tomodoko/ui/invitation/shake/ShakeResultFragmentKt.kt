/*
 * Shared key that signals the parent to dismiss the result page.
 */
@file:JvmName("ShakeResultFragmentKt")

package com.drasaren.tomodoko.ui.invitation.shake

const val KEY_RESULT_PAGE_DISMISS = "key_result_page_dismiss"
