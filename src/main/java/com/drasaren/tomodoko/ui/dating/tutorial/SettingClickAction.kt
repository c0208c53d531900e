/*
 * Function object that, when invoked, passes its stored dismiss and setup actions to the finished
 * callback. This matches the setting-button click in DatingSelfProfileTutorial.
 */
package com.drasaren.tomodoko.ui.dating.tutorial

internal class SettingClickAction(
    private val finished: (dismissAction: () -> Unit, setupAction: () -> Unit) -> Unit,
    private val dismissAction: () -> Unit,
    private val setupAction: () -> Unit,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        finished.invoke(dismissAction, setupAction)
    }
}
