/*
 * Click callback that asks the adapter's listener to show privacy settings.
 */
package com.drasaren.tomodoko.ui.profile.adapter

class PrivacySettingClickAction(private val adapter: TimelineAdapter) : () -> Unit {
    override fun invoke() {
        adapter.eventListener.showPrivacySetting()
    }
}
