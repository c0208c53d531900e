/*
 * When invoked from a coroutine, calls userRepository.setTimelineStayLocation to assign location
 * to the stay with stayId.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

class SetTimelineStayLocationLambda(
    private val viewModel: EditStayViewModel,
    private val stayId: String,
    private val location: String
) {

    suspend operator fun invoke() =
        viewModel.userRepository.setTimelineStayLocation(stayId, location)
}
