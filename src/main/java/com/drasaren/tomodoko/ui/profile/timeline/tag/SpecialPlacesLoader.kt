package com.drasaren.tomodoko.ui.profile.timeline.tag

/**
 * 透過 requestFow 以 [SpecialPlacesFetcher] 取得 special places（不顯示 loading，失敗時由
 * [SpecialPlacesErrorLogger] 記錄），再以 [SpecialPlacesResultCollector] 收集結果。
 */
internal class SpecialPlacesLoader(private val viewModel: TimelineLocationTagViewModel) {
    suspend fun load() {
        val payloadFlow = viewModel.requestFow(
            showLoading = false,
            request = { SpecialPlacesFetcher(viewModel)() },
            onError = SpecialPlacesErrorLogger
        )
        // The repository publishes the places itself; a success is only logged here.
        payloadFlow.collect { android.util.Log.d("TimelineLocationTagViewModel", "getSpecialPlaces success") }
    }
}
