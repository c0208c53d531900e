/*
 * Flow collector that turns each emitted response into a SUCCESS invitation result for the bound
 * ProfileViewModel. It echoes the invitation body given at construction in that result, so
 * observers of the view model's _invitationSendingResult LiveData can tell which invitation it
 * concerns.
 */
package com.drasaren.tomodoko.ui.profile;

import androidx.lifecycle.MutableLiveData;

import com.drasaren.tomodoko.backend.UserApiService;
import com.drasaren.tomodoko.enums.InvitationSendingResultType;
import com.drasaren.tomodoko.ui.InvitationSendingResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class ProfileInvitationSendingCollector implements FlowCollector {
    public final ProfileViewModel viewModel;
    public final UserApiService.InvitationBody invitationBody;

    public ProfileInvitationSendingCollector(ProfileViewModel viewModel, UserApiService.InvitationBody invitationBody) {
        this.viewModel = viewModel;
        this.invitationBody = invitationBody;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The response is only cast, so any response that reaches emit is reported as success.
        Response response = (Response) value;
        MutableLiveData mutableLiveData = this.viewModel._invitationSendingResult;
        InvitationSendingResultType invitationSendingResultType = InvitationSendingResultType.SUCCESS;
        // postValue may be called off the main thread; observers get the value later on the main
        // thread, and a newer post made before dispatch replaces it.
        mutableLiveData.postValue(new InvitationSendingResult(this.invitationBody, invitationSendingResultType));
        return Unit.INSTANCE;
    }
}
