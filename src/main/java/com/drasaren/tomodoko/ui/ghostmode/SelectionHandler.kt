package com.drasaren.tomodoko.ui.ghostmode

/**
 * kind 0: single user toggle (userId, isChecked).
 * other kinds: whole location type toggle (LocationType, isChecked).
 */
class SelectionHandler(private val sheet: GhostModeBottomSheet, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            // Callers must pass the argument types for their kind; kind 0 needs Int and Boolean,
            // and a mismatch throws ClassCastException.
            0 -> sheet.viewModel.select(first as Int, second as Boolean)
            else -> sheet.viewModel.selectAll(first as LocationType, second as Boolean)
        }
    }
}
