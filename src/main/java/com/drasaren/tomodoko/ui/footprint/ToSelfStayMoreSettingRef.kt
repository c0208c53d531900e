/*
 * Exposes the fragment's toSelfStayMoreSettingFragment as a no-argument callback.
 */
package com.drasaren.tomodoko.ui.footprint

fun FootprintFragment.ToSelfStayMoreSettingRef(): () -> Unit {
    return this::toSelfStayMoreSettingFragment
}
