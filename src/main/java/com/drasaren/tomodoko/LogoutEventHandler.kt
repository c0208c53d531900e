package com.drasaren.tomodoko

class LogoutEventHandler(private val activity: MainActivity) :
    (MainActivityViewModel.RootEvent?) -> Unit {
    override fun invoke(event: MainActivityViewModel.RootEvent?) {
        // A null event is ignored, and only LOGOUT navigates; every other event does nothing.
        when (event ?: return) {
            MainActivityViewModel.RootEvent.LOGOUT -> activity.clearEventsAndNavigateToStartUsingFragment()

            else -> Unit
        }
    }
}
