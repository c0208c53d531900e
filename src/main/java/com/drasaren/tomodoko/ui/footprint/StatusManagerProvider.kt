/*
 * Supplies the status update manager on demand, fetching it on each call from the view model's
 * application context.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.utility.StatusUpdateManagerV2

private class StatusManagerProvider(private val viewModel: FootprintViewModel) : () -> StatusUpdateManagerV2 {
    override fun invoke(): StatusUpdateManagerV2 {
        return StatusUpdateManagerV2.getInstance(viewModel.appContext)
    }
}
