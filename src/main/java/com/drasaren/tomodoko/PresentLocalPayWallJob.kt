/*
 * Hands non-null action data to the activity so it presents the local paywall.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.acps.ACPSActionData

class PresentLocalPayWallJob(
    private val mainActivity: MainActivity,
    private val actionData: ACPSActionData?
) {
    fun run() {
        // A null actionData presents nothing.
        actionData?.let { mainActivity.onPresentLocalPayWall(it) }
    }
}
