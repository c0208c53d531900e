/*
 * Forwards each AuthState into the mediator LiveData, but only while the view model's login phase
 * is GET_CONFIG; in any other phase the state is dropped.
 */
package com.drasaren.tomodoko.ui.login

import androidx.lifecycle.MediatorLiveData
import com.drasaren.tomodoko.enums.AuthState

class AuthStateForwarder(
    private val viewModel: LoginViewModel,
    private val data: MediatorLiveData<AuthState>
) : (AuthState) -> Unit {
    override fun invoke(
        authState: AuthState
    ) {
        if (viewModel._loginPhase.value == LoginViewModel.LoginPhase.GET_CONFIG)
            data.value = (authState)
    }
}
