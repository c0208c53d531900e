/*
 * One About Us row: its kind, shown title, target address, and whether it opens in the in-app web
 * view.
 */
package com.drasaren.tomodoko.ui.setting.aboutus

data class AboutUsOptionItem(
    val type: AboutUsItemType,
    val title: String,
    val url: String,
    val openByWebView: Boolean = false
)
