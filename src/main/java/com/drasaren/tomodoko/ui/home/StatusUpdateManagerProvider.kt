/*
 * When invoked, returns StatusUpdateManagerV2's instance for the view model's app context, typed
 * as Any?.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.utility.StatusUpdateManagerV2

class StatusUpdateManagerProvider(private val model: HomeViewModel) : () -> Any? {
    override fun invoke(): Any? = StatusUpdateManagerV2.getInstance(model.appContext)
}
