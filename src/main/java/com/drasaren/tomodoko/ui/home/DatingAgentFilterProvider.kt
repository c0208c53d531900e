/*
 * When invoked, returns DatingAgentFilterManager's instance for the view model's app context,
 * typed as Any?.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.dating.booster.DatingAgentFilterManager

class DatingAgentFilterProvider(private val model: HomeViewModel) : () -> Any? {
    override fun invoke(): Any? = DatingAgentFilterManager.getInstance(model.appContext)
}
