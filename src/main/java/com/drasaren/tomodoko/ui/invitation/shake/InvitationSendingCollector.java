/*
 * Flow collector that reports a successful invitation send. On each emission it posts an
 * InvitationSendingResult to the view model's _invitationSendingResult, pairing the invitation
 * body fixed at construction with SUCCESS.
 */
package com.drasaren.tomodoko.ui.invitation.shake;

import com.drasaren.tomodoko.backend.UserApiService;
import com.drasaren.tomodoko.enums.InvitationSendingResultType;
import com.drasaren.tomodoko.ui.InvitationSendingResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class InvitationSendingCollector implements FlowCollector {
    public final ShakeInvitationViewModel viewModel;
    public final UserApiService.InvitationBody invitationBody;

    public InvitationSendingCollector(ShakeInvitationViewModel shakeInvitationViewModel, UserApiService.InvitationBody invitationBody) {
        this.viewModel = shakeInvitationViewModel;
        this.invitationBody = invitationBody;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The emitted value is never read, so every emission, whatever it holds, is reported as
        // SUCCESS for the same stored body.
        this.viewModel._invitationSendingResult.postValue(new InvitationSendingResult(this.invitationBody, InvitationSendingResultType.SUCCESS));
        return Unit.INSTANCE;
    }
}
