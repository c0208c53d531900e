/*
 * Forwards the action data unchanged to the activity's onPresentLocalPayWall handler.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.acps.ACPSActionData

suspend fun MainActivity.LocalPayWallPresenter(actionData: ACPSActionData) {
    onPresentLocalPayWall(actionData)
}
