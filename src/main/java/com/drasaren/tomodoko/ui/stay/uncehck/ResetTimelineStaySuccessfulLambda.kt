/*
 * Emits false into the replayed timeline result so a late collector doesn't see an old success.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

class ResetTimelineStaySuccessfulLambda(
    private val viewModel: EditStayViewModel

) {

    suspend fun run(){
        viewModel._isSetTimelineStaySuccessful.emit(false)
    }
}
