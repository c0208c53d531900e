/*
 * These keys are shared by the deactivated overlay's arguments and its fragment result.
 */
@file:JvmName("AccountDeactivatedFragmentKt")

package com.drasaren.tomodoko.ui.login

const val REQUEST_KEY_REACTIVATE_ACCOUNT = "reactivateAccount"

const val KEY_ACCESS_TOKEN = "accessToken"

const val KEY_DELETE_AT = "deleteAt"
