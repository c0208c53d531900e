package com.drasaren.tomodoko.ui.chat

public class SearchQueryEmitLambda(
    private val viewModel: RoomListBottomSheetViewModel,
    private val q: String) {
  public suspend operator fun invoke() {
    // Emits q as given, with no trimming or empty-string check.
    viewModel.searchQuery.emit(q)
  }
}
