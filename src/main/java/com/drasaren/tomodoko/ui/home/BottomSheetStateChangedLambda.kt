/*
 * Converts a numeric bottom sheet state to Int with toInt and passes it to the social feed view
 * model's state callback.
 */
package com.drasaren.tomodoko.ui.home

private class BottomSheetStateChangedLambda(private val fragment: HomeFragment) :
    Function1<Number, Unit> {
    override fun invoke(it: Number) {
        fragment.socialFeedViewModel.onBottomSheetStateChanged.invoke(it.toInt())
    }
}
