package com.drasaren.tomodoko.ui.chat

public class SearchQueryEmitLambda(
    private val viewModel: RoomListBottomSheetViewModel,
    private val query: String) {
  public suspend operator fun invoke() {
    // Emits query as given, with no trimming or empty-string check.
    viewModel.searchQuery.emit(query)
  }
}
