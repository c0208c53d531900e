package com.drasaren.tomodoko

// mode 0 calls appOpen, every other mode calls appStart
class MainActivityStartAction(private val activity : MainActivity, private val mode: Int):()-> Unit {
    override fun invoke() {
        when (mode) {
            // Modes 1 to 4, passed by AppStartErrorHandler, all end up calling appStart.
            0 -> activity.viewModel.appOpen()
            else -> activity.viewModel.appStart()
        }
    }
}
