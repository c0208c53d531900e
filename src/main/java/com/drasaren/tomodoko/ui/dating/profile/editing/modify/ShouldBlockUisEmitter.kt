/*
 * Emits the Boolean fixed at construction into the view model's _shouldBlockUIs flow.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

internal class ShouldBlockUisEmitter(
    private val model: DatingProfileModifyViewModel,
    private val value: Boolean
) {
    suspend operator fun invoke() =
        model._shouldBlockUIs.emit(value)
}
