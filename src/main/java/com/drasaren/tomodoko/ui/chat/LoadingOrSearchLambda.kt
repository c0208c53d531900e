/*
 * Routes one value by kind: kind 0 casts it to Boolean for showLoading, while any other kind trims
 * a nullable String and searches.
 */
package com.drasaren.tomodoko.ui.chat

import kotlin.text.trim

class LoadingOrSearchLambda(
    private val kind: Int,
    private val sheet: RoomListBottomSheet,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> sheet.showLoading(value as Boolean)
            else -> (value as String?)?.trim()?.let(sheet.viewModel.search::invoke)
        }
    }
}
