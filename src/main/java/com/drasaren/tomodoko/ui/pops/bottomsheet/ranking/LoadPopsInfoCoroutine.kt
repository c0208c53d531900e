/*
 * Fetches the pops compositions via requestFow and logs each response; collectLatest cancels an
 * older unfinished log step.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import kotlinx.coroutines.flow.collectLatest

suspend fun PopsRankingPageViewModel.LoadPopsInfoCoroutine() {
    requestFow(
        false,
        { FetchCompositionsCoroutine() },
        PopsErrorLogger.updateInfoLogger
    ).collectLatest { LogPopsInfoSuccessCoroutine(it) }
}
