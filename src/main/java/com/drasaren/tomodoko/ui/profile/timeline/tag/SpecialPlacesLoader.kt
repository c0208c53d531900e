package com.drasaren.tomodoko.ui.profile.timeline.tag

/**
 * 透過 requestFow 以 [SpecialPlacesFetcher] 取得 special places（不顯示 loading，失敗時由
 * [SpecialPlacesErrorLogger] 記錄），再以 [SpecialPlacesResultCollector] 收集結果。
 */
internal class SpecialPlacesLoader(private val viewModel: TimelineLocationTagViewModel) {
    suspend fun load() {
        val payloadFlow = viewModel.requestFow(
            loading = false,
            request = SpecialPlacesFetcher(viewModel)::invoke,
            errorLog = SpecialPlacesErrorLogger
        )
        // collect suspends until payloadFlow completes, with SpecialPlacesResultCollector
        // receiving each value.
        payloadFlow.collect(SpecialPlacesResultCollector)
    }
}
