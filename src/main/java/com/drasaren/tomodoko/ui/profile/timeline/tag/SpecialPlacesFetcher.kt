package com.drasaren.tomodoko.ui.profile.timeline.tag

/**
 * requestFow 的實際請求：呼叫 userRepository 的 getSpecialPlaces 並回傳其結果。
 */
internal class SpecialPlacesFetcher(private val viewModel: TimelineLocationTagViewModel) {
    /**
     * The return type is inferred from getSpecialPlaces, so requestFow's payload type follows it.
     */
    suspend operator fun invoke() = viewModel.userRepository.getSpecialPlaces()
}
