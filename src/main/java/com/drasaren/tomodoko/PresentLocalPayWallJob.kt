package com.drasaren.tomodoko

import com.drasaren.tomodoko.acps.ACPSActionData

class PresentLocalPayWallJob(
    private val mainActivity: MainActivity,
    private val actionData: ACPSActionData?
) {
    fun run() {
        // actionData may be null and is passed on unchanged.
        mainActivity.onPresentLocalPayWall(actionData)
    }
}
