/*
 * Asks popsRepository for the pops compositions and returns its result unchanged.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

suspend fun PopsRankingPageViewModel.FetchCompositionsCoroutine() =
    popsRepository.getPopsCompositions()
