/*
 * Fetches family overviews through requestFow with familyOverviewLogger and passes each emitted
 * response to overviewCollector. invoke suspends until the flow completes.
 */
package com.drasaren.tomodoko.ui.setting

import kotlinx.coroutines.CoroutineScope

class SettingsFlowLoadCollector(private val viewModel: SettingViewModel) {
  suspend operator fun invoke(scope: CoroutineScope) {
    val flow =
      viewModel.requestFow(
        false,
        GetFamilyOverviewSuspendLambda(viewModel)::invoke,
        SettingErrorLogger.familyOverviewLogger,
      )
    flow.collect(SettingResponseCollector.overviewCollector)
  }
}
