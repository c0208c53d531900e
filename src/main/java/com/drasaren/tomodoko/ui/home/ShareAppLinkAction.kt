/*
 * Opens a share sheet with the app's share message followed by a link.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs

internal fun HomeFragment.ShareAppLinkAction() {
    // A fragment with no context shares nothing.
    val ctx = context ?: return
    val profile = AppStartResultAndConfigs.getAppStartResponseCache(ctx)?.profile

    // When a cached profile has a handle, the link carries that handle; otherwise the link from
    // the string resource is used.
    val link = profile?.handle?.let { "https://www.share.example/user?handle=$it" } ?: ctx.getString(
        R.string.official_line_add_url
    )

    val message = "${ctx.getString(R.string.app_share_message)}\n$link"

    Utils.shareText(
        ctx,
        ctx.getString(R.string.app_share_title),
        message,
    )
}
