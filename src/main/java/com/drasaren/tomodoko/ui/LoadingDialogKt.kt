/*
 * Shares the argument key LoadingDialog reads its loading type from.
 */
@file:JvmName("LoadingDialogKt")

package com.drasaren.tomodoko.ui

const val KEY_LOADING_TYPE = "loadingType"
