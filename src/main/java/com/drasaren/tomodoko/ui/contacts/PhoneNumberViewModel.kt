package com.drasaren.tomodoko.ui.contacts

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.SMSData
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.launch

/**
 * Requests the SMS code for a phone number; the outcome (sent or the server's error) arrives in
 * [requestSMSVerifyResult].
 */
class PhoneNumberViewModel(application: Application) : BaseAndroidViewModel(application) {

    val _requestSMSVerifyResult = MutableLiveData<SMSData>()
    val requestSMSVerifyResult: LiveData<SMSData> = _requestSMSVerifyResult

    fun requestSMSVerify(phoneNumber: String) {
        viewModelScope.launch { RequestSmsVerifyFlowLambda(this@PhoneNumberViewModel, phoneNumber)() }
    }
}
