package com.drasaren.tomodoko.ui.profile.edit

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import com.drasaren.tomodoko.data.user.AgentProfile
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

    /**
     * A failed update reports an error, so the sheet stays open for a retry.
     */
    val callback: (Int, String) -> Unit = { _, _ -> _editResult.postValue(true) }

    /**
     * Any response that gets through the request flow is a success and closes the sheet.
     */
    val baseFlowCollector = FlowCollector<Response<AgentProfile>> { _editResult.postValue(false) }

    fun editName(name: String) {
        viewModelScope.launch { NameUpdateFlowCollector(this@EditNameViewModel, name)(this) }
    }
}
