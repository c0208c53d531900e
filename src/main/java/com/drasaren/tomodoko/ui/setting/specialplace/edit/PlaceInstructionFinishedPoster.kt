package com.drasaren.tomodoko.ui.setting.specialplace.edit

// Signals that the place instruction has finished.
internal suspend fun postPlaceInstructionFinished(manager: SpecialPlaceEditedManager) {
    // postValue may be called off the main thread; observers receive it later on the main thread.
    manager._setPlaceInstructionFinished.postValue(true)
}
