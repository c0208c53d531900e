package com.drasaren.tomodoko.ui.profile.edit

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.launch

class EditNameViewModel(application: Application) : BaseAndroidViewModel(application) {
    val _editResult = SingleLiveEvent<Boolean>()
    val editResult: LiveData<Boolean> = _editResult

    /**
     * This is read once when the view model is created. It is null if no user property is loaded
     * yet, and then any entered name counts as changed.
     */
    val currentName =
        userRepository.userProperty.value?.name

    fun editName(name: String) {
        viewModelScope.launch {
            userRepository
                .updateUserProperty("name", name)
                .collect {
                    // Loading shows only while START is the latest event.
                    if (it.event == MBResultEvent.START) {
                        showLoading(true)
                    } else {
                        showLoading(false)
                    }

                    if (it.event == MBResultEvent.ERROR) {
                        sendErrorMessage(it.exception)
                    } else {
                        showErrorMessage(null)
                    }
                    // This is set on every emission, including START. It is true only for ERROR.
                    _editResult.setValue(it.event == MBResultEvent.ERROR)
                }
        }
    }
}
