/*
 * Flow collector that reports each emitted response as a SUCCESS invitation result on the bound
 * FriendListInProfileViewModel. It pairs the result with the invitation body supplied at
 * construction, so observers know which invitation the result concerns.
 */
package com.drasaren.tomodoko.ui.profile.friend;

import androidx.lifecycle.MutableLiveData;

import com.drasaren.tomodoko.backend.UserApiService;
import com.drasaren.tomodoko.enums.InvitationSendingResultType;
import com.drasaren.tomodoko.ui.InvitationSendingResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class FriendInvitationSendingCollector implements FlowCollector {
    public final FriendListInProfileViewModel viewModel;
    public final UserApiService.InvitationBody invitationBody;

    public FriendInvitationSendingCollector(FriendListInProfileViewModel viewModel, UserApiService.InvitationBody invitationBody) {
        this.viewModel = viewModel;
        this.invitationBody = invitationBody;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Only the cast is done, so any response that reaches emit counts as success.
        Response response = (Response) value;
        MutableLiveData mutableLiveData = this.viewModel._invitationSendingResult;
        InvitationSendingResultType invitationSendingResultType = InvitationSendingResultType.SUCCESS;
        // postValue may be called from a background thread; the LiveData delivers on the main
        // thread and keeps only the latest pending value.
        mutableLiveData.postValue(new InvitationSendingResult(this.invitationBody, invitationSendingResultType));
        return Unit.INSTANCE;
    }
}
