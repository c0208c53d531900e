/*
 * Calls userRepository.setStayViewed for the given stay id when invoked from a coroutine.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

class SetStayViewedLambda(
    private val viewModel: EditStayViewModel,
    private val stayId: String
) {

    suspend operator fun invoke() = viewModel.userRepository.setStayViewed(stayId)
}
